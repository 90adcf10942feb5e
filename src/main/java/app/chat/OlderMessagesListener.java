/*
 * Takes each child of an older-page query, tags it with its key and inserts it near the top of the
 * activity's list. The list, insert offset, cursor key and end key are shared across pages through
 * static accessors on the activity. With 23 messages and m14 to m23 shown, the page m5 to m14 adds
 * m5 to m13, skips m14, and leaves 19 rows.
 */
package app.chat;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Inserts an earlier page of messages above the ones already shown.
 */
public class OlderMessagesListener implements ChildEventListener {
    public final GroupChatActivity activity;

    public OlderMessagesListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
        ChatMessage snapshotValue = dataSnapshot.getValue(ChatMessage.class);
        // The key becomes messageId, which later lookups of this message use.
        snapshotValue.messageId = dataSnapshot.getKey();
        String cursor = dataSnapshot.getKey();
        // The child whose key matches the end key is already in the list, so it is not added
        // again. The end key moves to the current cursor instead.
        if (!GroupChatActivity.getEndKey(this.activity).equals(cursor)) {
            // Each insert uses the index returned by nextOffset, so the page keeps its order.
            GroupChatActivity.getMessages(this.activity).add(GroupChatActivity.nextOffset(this.activity), snapshotValue);
        } else {
            // The cursor then holds this page's first inserted key (m5 in the example), so the
            // next page skips m5 in turn.
            GroupChatActivity.setEndKey(this.activity, GroupChatActivity.getCursorKey(this.activity));
        }
        // The first child inserted becomes the cursor for the next page.
        if (GroupChatActivity.getOffset(this.activity) == 1) {
            GroupChatActivity.setCursorKey(this.activity, dataSnapshot.getKey());
        }
        GroupChatActivity.getAdapter(this.activity).notifyDataSetChanged();
        GroupChatActivity.getRefreshLayout(this.activity).setRefreshing(false);
        // Runs after every child, so the list ends at position 10 whatever the page size.
        GroupChatActivity.getLayoutManager(this.activity).scrollToPositionWithOffset(10, 0);
    }

    @Override
    public void onChildChanged(DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onChildRemoved(DataSnapshot dataSnapshot) {

    }

    @Override
    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
