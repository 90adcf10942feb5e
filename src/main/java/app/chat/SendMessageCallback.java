/*
 * Reports the result of writing a text message: a failed write is only logged, while a successful
 * one shows a "Message sent" toast and empties the input, so text from a failed send stays in
 * place for another try.
 */
package app.chat;

import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import com.miderel.stationofthecross.GroupChatActivity;

public class SendMessageCallback implements DatabaseReference.CompletionListener {
    public final SendClickListener host;

    public SendMessageCallback(SendClickListener host) {
        this.host = host;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        if (databaseError != null) {
            Log.e("CHAT_ACTIVITY", "Cannot add message to database");
        } else {
            Toast.makeText(this.host.activity, "Message sent", Toast.LENGTH_SHORT).show();
            GroupChatActivity.getMessageInput(this.host.activity).setText("");
        }
    }
}
