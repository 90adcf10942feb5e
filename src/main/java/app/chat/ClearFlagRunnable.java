/*
 * When run, sets the group chat activity's exit-prompted flag back to false through
 * GroupChatActivity.setExitPrompted.
 */
package app.chat;

import com.miderel.stationofthecross.GroupChatActivity;

public class ClearFlagRunnable implements Runnable {
    public final GroupChatActivity activity;

    public ClearFlagRunnable(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GroupChatActivity.setExitPrompted(this.activity, false);
    }
}
