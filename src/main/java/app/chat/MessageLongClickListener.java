package app.chat;

import android.view.View;

import androidx.appcompat.app.AlertController;

public class MessageLongClickListener implements View.OnLongClickListener {

    public final ChatAdapter.MessageViewHolder holder;

    public MessageLongClickListener(ChatAdapter.MessageViewHolder holder, ChatAdapter adapter) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {

        // Order matters: DeleteMessageListener acts only on index 0, so "Delete" must stay first.
        CharSequence[] items = new CharSequence[2];

        items[0] = "Delete";
        items[1] = "Cancel";

        b.a.a.n.a_2 alert = new b.a.a.n.a_2(holder.adapter.context);

        alert.a.f = "Delete this message";

        DeleteMessageListener listener = new DeleteMessageListener(this);

        AlertController.a_2 params = alert.a;

        params.v = items;

        params.x = listener;

        alert.a().show();

        // Returning true consumes the long click so no normal click follows.
        return true;
    }
}
