/*
 * Listens on the whole chat topic node, so every change there re-reads this row's message by its
 * id and sets that message's "from" value as the name.
 */
package app.chat;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Shows the sender of its row's message, read from the chat topic's data.
 */
public class ChatMessageListener implements ValueEventListener {

    public final ChatAdapter.MessageViewHolder holder;

    public final String messageId;

    public ChatMessageListener(ChatAdapter adapter, ChatAdapter.MessageViewHolder holder, String messageId) {
        this.holder = holder;
        this.messageId = messageId;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        Object sender = snapshot.child(messageId).child("from").getValue();
        // When the message or its "from" child is absent, the value is null and the name text
        // keeps whatever it showed before.
        if (sender != null) {
            holder.nameText.setText(sender.toString());
        }
    }

    @Override
    public void onCancelled(DatabaseError snapshot) {
    }
}
