/*
 * Sends the text in the chat input as a new message when the send control is clicked. A fresh push
 * key is generated under the chat topic, a text message map is written at "<topic>/<key>" through
 * updateChildren, and SendMessageCallback clears the input once the write succeeds.
 */
package app.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.chat.util.PreferenceStore;

import com.google.firebase.database.ServerValue;
import com.miderel.stationofthecross.GroupChatActivity;

import java.util.HashMap;
import java.util.Map;

public class SendClickListener implements View.OnClickListener {
    public final GroupChatActivity activity;

    public SendClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String message = GroupChatActivity.getMessageInput(this.activity).getText().toString();

        // TextUtils.isEmpty rejects only a zero-length string, so input made of just spaces is
        // still sent.
        if (!TextUtils.isEmpty(message)) {
            // push().getKey() creates a unique, time-ordered key locally without writing anything
            // at that location.
            String push_id = GroupChatActivity.getDbRef(this.activity).child(GroupChatActivity.chatTopic).push().getKey();
            Map<String, Object> messageMap = new HashMap();
            messageMap.put("message", message);
            messageMap.put("seen", false);
            messageMap.put("type", "text");
            messageMap.put("time", ServerValue.TIMESTAMP);
            // The sender is the stored USERNAME preference, or "GUEST" when none has been saved.
            messageMap.put("from", PreferenceStore.INSTANCE.getString(activity.getApplicationContext(), "USERNAME", "GUEST"));

            Map<String, Object> messageMapUnder = new HashMap<>();
            messageMapUnder.put(GroupChatActivity.chatTopic + "/" + push_id, messageMap);

            GroupChatActivity.getDbRef(this.activity).updateChildren(messageMapUnder, new SendMessageCallback(this));
        } else {
            Toast.makeText(this.activity, "Message is empty", Toast.LENGTH_SHORT).show();
        }
    }
}
