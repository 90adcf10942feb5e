package app.chat;

/**
 * A plain data holder. timestamp is in epoch milliseconds, because ChatAdapter passes it to
 * setTimeInMillis.
 */
public class ChatMessage {

    public String messageId;

    public String message;

    public String senderName;

    public long timestamp;

    public String getMessage() {
        return message;
    }
}
