/*
 * Handles the choice made in the long-press dialog. Item 0, "Delete", logs the message at the
 * holder's current adapter position; any other item does nothing.
 */
package app.chat;

import android.util.Log;

public class DeleteMessageListener implements android.content.DialogInterface.OnClickListener {


    public final MessageLongClickListener listener;


    public DeleteMessageListener(MessageLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        if (which == 0) {
            // Read when the item is chosen, so it reflects the row's place in the list at that
            // moment.
            int position = listener.holder.getAdapterPosition();

            Log.e("Message Id is ", listener.holder.adapter.messages.get(position).toString());

            Log.e("Message is : ", listener.holder.adapter.messages.get(position).message);


        }
    }
}
