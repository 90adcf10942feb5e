package app.chat;

import android.util.Log;
import android.widget.Toast;

import c.c.c.d.g_2;

import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Completion of a text message write. On error it only logs, so the typed text stays in the input
 * for another try.
 */
public class SendMessageCallback implements g_2.a_2 {
    public final SendClickListener host;

    public SendMessageCallback(SendClickListener host) {
        this.host = host;
    }

    @Override
    public void a(c.c.c.d.c_2 databaseError, g_2 databaseReference) {
        if (databaseError != null) {
            Log.e("CHAT_ACTIVITY", "Cannot add message to database");
        } else {
            Toast.makeText(this.host.activity, "Message sent", Toast.LENGTH_SHORT).show();
            GroupChatActivity.getMessageInput(this.host.activity).setText("");
        }
    }
}
