/*
 * On a long press, shows a dialog titled for deletion with the items "Delete" and "Cancel", built
 * on the adapter's stored context; the chosen index goes to DeleteMessageListener.
 */
package app.chat;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class MessageLongClickListener implements View.OnLongClickListener {

    public final ChatAdapter.MessageViewHolder holder;

    public MessageLongClickListener(ChatAdapter.MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {

        CharSequence[] items = new CharSequence[2];

        items[0] = "Delete";
        items[1] = "Cancel";

        AlertDialog.Builder alert = new AlertDialog.Builder(holder.adapter.context);

        alert.setTitle("Delete this message");

        DeleteMessageListener listener = new DeleteMessageListener(this);

        alert.setItems(items, listener);

        alert.create().show();

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
