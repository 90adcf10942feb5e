package app.chat;

import com.miderel.stationofthecross.GroupChatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * When the image upload completes, writes an image message whose "message" field is the download
 * URL.
 */
public class ImageUploadListener implements c.c.b.a.l.d_2<c.c.c.k.J.a_2> {
    public final GroupChatActivity activity;
    public final c.c.c.k.j imageSource;
    public final String groupId;

    public ImageUploadListener(GroupChatActivity activity, c.c.c.k.j imageSource, String key) {
        this.activity = activity;
        this.imageSource = imageSource;
        this.groupId = key;
    }

    @Override
    public void a(c.c.b.a.l.h<c.c.c.k.J.a_2> task) {
        // A failed upload writes nothing and shows nothing.
        if (task.e()) {
            String downloadUrl = this.imageSource.a().toString();
            Map<String, Object> messageMap = new HashMap();
            messageMap.put("message", downloadUrl);
            messageMap.put("seen", false);
            messageMap.put("type", "image");
            messageMap.put("time", c.c.c.d.p.a);
            // The sender here is the user id, not the stored username that text messages use.
            messageMap.put("from", this.activity.userId);
            Map<String, Object> messageMapUnder = new HashMap<>();
            // The path is "groupChat/<key>", using the key given to the constructor.
            messageMapUnder.put("groupChat/" + this.groupId, messageMap);
            messageMapUnder.put("groupChat/" + this.groupId, messageMap);

            GroupChatActivity.getDbRef(this.activity).a(messageMapUnder, new ImageSendCallback(this));
        }
    }
}
