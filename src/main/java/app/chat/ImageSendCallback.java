/*
 * Completion callback for the database write of an image message: a failed write is only logged,
 * while a successful one shows a "Message sent" toast and clears the activity's text input.
 */
package app.chat;

import android.util.Log;
import android.widget.Toast;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

import com.miderel.stationofthecross.GroupChatActivity;

public class ImageSendCallback implements DatabaseReference.CompletionListener {
    public final ImageUploadListener owner;

    public ImageSendCallback(ImageUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
        // A non-null error means the write failed, so the input is left unchanged.
        if (databaseError != null) {
            Log.e("CHAT_ACTIVITY", "Cannot add message to database");
        } else {
            Toast.makeText(this.owner.activity, "Message sent", Toast.LENGTH_SHORT).show();
            GroupChatActivity.getMessageInput(this.owner.activity).setText("");
        }
    }
}
