package app.chat;

public class ChatMessageListener implements c.c.c.d.r {

    public final ChatAdapter.MessageViewHolder holder;

    public final String messageId;

    /**
     * Only the holder and message id are kept; the adapter argument is not stored.
     */
    public ChatMessageListener(ChatAdapter adapter, ChatAdapter.MessageViewHolder holder, String messageId) {
        this.holder = holder;
        this.messageId = messageId;
    }

    @Override
    public void a(c.c.c.d.c_2 snapshot) {
    }
}
