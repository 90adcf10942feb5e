package app.chat;

import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Appends each loaded message to the end of the list; other child events are ignored.
 */
public class InitialMessagesListener implements c.c.c.d.a_2 {
    public final GroupChatActivity activity;

    public InitialMessagesListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.c.c.d.b_2 dataSnapshot, String s) {
        ChatMessage snapshotValue = c.c.c.d.d.c.a.a_2.a(dataSnapshot.a.b_4.getValue(), ChatMessage.class);
        // The offset is bumped before the check, so only the first child (offset 1) sets both the
        // cursor and end keys to its key.
        GroupChatActivity.nextOffset(this.activity);
        if (GroupChatActivity.getOffset(this.activity) == 1) {
            String cursor = dataSnapshot.a();
            GroupChatActivity.setCursorKey(this.activity, cursor);
            GroupChatActivity.setEndKey(this.activity, cursor);
        }
        GroupChatActivity.getMessages(this.activity).add(snapshotValue);
        GroupChatActivity.getAdapter(this.activity).a_5.a();
        // Scrolls to the newest, last item.
        GroupChatActivity.getMessageList(this.activity).h(GroupChatActivity.getMessages(this.activity).size() - 1);
        GroupChatActivity.getRefreshLayout(this.activity).setRefreshing(false);
        // Any exception while dismissing the dialog is only printed.
        try {
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void c(c.c.c.d.b_2 dataSnapshot, String s) {
    }

    @Override
    public void a(c.c.c.d.b_2 dataSnapshot) {

    }

    @Override
    public void a(c.c.c.d.b_2 dataSnapshot, String s) {

    }

    @Override
    public void a(c.c.c.d.c_2 databaseError) {
    }
}
