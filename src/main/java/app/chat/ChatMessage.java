/*
 * Plain message record read from Firebase, where the database keys "from" and "time" map to
 * senderName and timestamp.
 */
package app.chat;

import com.google.firebase.database.PropertyName;

public class ChatMessage {

    public String messageId;

    public String message;

    @PropertyName("from")
    public String senderName;

    @PropertyName("time")
    public long timestamp;

    public String getMessage() {
        return message;
    }
}
