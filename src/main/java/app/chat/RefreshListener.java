package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Keeps a reference to the chat activity for pull-to-refresh.
 */
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GroupChatActivity activity;

    public RefreshListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The next page starts inserting at the top, above the messages already shown.
        GroupChatActivity.nextPage(activity);
        GroupChatActivity.setOffset(activity, 0);
        GroupChatActivity.queryMessages(activity);
    }
}
