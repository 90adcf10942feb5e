package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.miderel.stationofthecross.GroupChatActivity;

/**
 * Keeps a reference to the chat activity for pull-to-refresh.
 */
public class RefreshListener implements SwipeRefreshLayout.b_2 {
    public final GroupChatActivity activity;

    public RefreshListener(GroupChatActivity activity) {
        this.activity = activity;
    }
}
