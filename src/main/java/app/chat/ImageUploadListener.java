/*
 * Runs after an image upload to storage finishes and, if the upload succeeded, writes a chat
 * message that points at the uploaded file. The message map holds the download URL, an unseen
 * flag, type "image", a server timestamp and the activity's userId as sender. It is written under
 * the chat topic at the key given to the constructor, and ImageSendCallback reports the result of
 * that write. A failed upload writes nothing.
 */
package app.chat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.ServerValue;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.miderel.stationofthecross.GroupChatActivity;

import java.util.HashMap;
import java.util.Map;

public class ImageUploadListener implements OnCompleteListener<UploadTask.TaskSnapshot> {
    public final GroupChatActivity activity;
    public final StorageReference imageSource;
    public final String messageKey;

    public ImageUploadListener(GroupChatActivity activity, StorageReference imageSource, String key) {
        this.activity = activity;
        this.imageSource = imageSource;
        this.messageKey = key;
    }

    @Override
    public void onComplete(Task<UploadTask.TaskSnapshot> task) {
        if (task.isSuccessful()) {
            String downloadUrl = this.imageSource.getDownloadUrl().getResult().toString();
            Map<String, Object> messageMap = new HashMap();
            messageMap.put("message", downloadUrl);
            messageMap.put("seen", false);
            messageMap.put("type", "image");
            // ServerValue.TIMESTAMP is a placeholder that the database server replaces with its
            // own clock time when it stores the message.
            messageMap.put("time", ServerValue.TIMESTAMP);
            messageMap.put("from", this.activity.userId);
            Map<String, Object> messageMapUnder = new HashMap<>();
            // The path is "<topic>/<key>", using the key given to the constructor.
            messageMapUnder.put(GroupChatActivity.chatTopic + "/" + this.messageKey, messageMap);

            GroupChatActivity.getDbRef(this.activity).updateChildren(messageMapUnder, new ImageSendCallback(this));
        }
    }
}
