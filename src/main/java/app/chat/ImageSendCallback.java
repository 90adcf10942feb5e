package app.chat;

import android.util.Log;
import android.widget.Toast;

import c.c.c.d.g_2;

import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Completion of an image message write. On success it clears the text input too, though the image
 * did not come from it.
 */
public class ImageSendCallback implements g_2.a_2 {
    public final ImageUploadListener owner;

    public ImageSendCallback(ImageUploadListener owner) {
        this.owner = owner;
    }

    @Override
    public void a(c.c.c.d.c_2 databaseError, g_2 databaseReference) {
        if (databaseError != null) {
            Log.e("CHAT_ACTIVITY", "Cannot add message to database");
        } else {
            Toast.makeText(this.owner.activity, "Message sent", Toast.LENGTH_SHORT).show();
            GroupChatActivity.getMessageInput(this.owner.activity).setText("");
        }
    }
}
