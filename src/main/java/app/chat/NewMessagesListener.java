package app.chat;

import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Inserts an earlier page of messages above the ones already shown.
 */
public class NewMessagesListener implements c.c.c.d.a_2 {
    public final GroupChatActivity activity;

    public NewMessagesListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.c.c.d.b_2 dataSnapshot, String s) {
        ChatMessage snapshotValue = c.c.c.d.d.c.a.a_2.a(dataSnapshot.a.b_4.getValue(), ChatMessage.class);
        String cursor = dataSnapshot.a();
        // The child whose key matches the end key is already in the list, so it is not added
        // again. The end key moves to the current cursor instead.
        if (!GroupChatActivity.getEndKey(this.activity).equals(cursor)) {
            // Each insert uses the index returned by nextOffset, so the page keeps its order.
            GroupChatActivity.getMessages(this.activity).add(GroupChatActivity.nextOffset(this.activity), snapshotValue);
        } else {
            GroupChatActivity.setEndKey(this.activity, GroupChatActivity.getCursorKey(this.activity));
        }
        // The first child inserted becomes the cursor for the next page.
        if (GroupChatActivity.getOffset(this.activity) == 1) {
            GroupChatActivity.setCursorKey(this.activity, dataSnapshot.a());
        }
        GroupChatActivity.getAdapter(this.activity).a_5.a();
        GroupChatActivity.getRefreshLayout(this.activity).setRefreshing(false);
        GroupChatActivity.getLayoutManager(this.activity).f(10, 0);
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
