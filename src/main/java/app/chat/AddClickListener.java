/*
 * Turns a click into a content-pick request limited to image MIME types, wrapped in a system
 * chooser so the user picks which app supplies the image.
 */
package app.chat;

import android.content.Intent;
import android.view.View;

import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Opens an image picker; the picked image comes back to the chat with request code 1.
 */
public class AddClickListener implements View.OnClickListener {
    public final GroupChatActivity activity;

    public AddClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        // The result comes back to the chat activity under request code 1; the tests read the
        // inner pick intent back out of the chooser's EXTRA_INTENT.
        this.activity.startActivityForResult(Intent.createChooser(galleryIntent, "Select Image"), 1);
    }
}
