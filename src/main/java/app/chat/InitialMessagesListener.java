/*
 * Feeds chat messages from a database query into the activity's list as each child arrives. Each
 * child is parsed into a ChatMessage tagged with its key, counted through the activity's offset,
 * appended, and shown by refreshing the adapter and scrolling to the bottom. The refresh spinner
 * and progress dialog are then closed. Changes, removals, moves and cancellation are ignored, so
 * only additions reach the list.
 */
package app.chat;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.miderel.stationofthecross.GroupChatActivity;

public class InitialMessagesListener implements ChildEventListener {
    public final GroupChatActivity activity;

    public InitialMessagesListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
        ChatMessage snapshotValue = dataSnapshot.getValue(ChatMessage.class);
        snapshotValue.messageId = dataSnapshot.getKey();
        GroupChatActivity.nextOffset(this.activity);
        // The key is saved as both cursor and end key only when the offset reads 1 after
        // advancing; RefreshListener sets the offset to 0 before each query, so this is the first
        // child of that query.
        if (GroupChatActivity.getOffset(this.activity) == 1) {
            String cursor = dataSnapshot.getKey();
            GroupChatActivity.setCursorKey(this.activity, cursor);
            GroupChatActivity.setEndKey(this.activity, cursor);
        }
        GroupChatActivity.getMessages(this.activity).add(snapshotValue);
        GroupChatActivity.getAdapter(this.activity).notifyDataSetChanged();
        GroupChatActivity.getMessageList(this.activity).scrollToPosition(GroupChatActivity.getMessages(this.activity).size() - 1);
        GroupChatActivity.getRefreshLayout(this.activity).setRefreshing(false);
        // Any exception from dismissing is only printed, so the message already added stays in the
        // list.
        try {
            if (this.activity.progressDialog.isShowing()) {
                this.activity.progressDialog.dismiss();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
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
