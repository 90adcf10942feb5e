/*
 * When run, calls MainActivity.setBackPressPending with false for the activity passed to the
 * constructor.
 */
package app.chat;

import com.miderel.stationofthecross.MainActivity;

public class ActivityRefreshTask implements Runnable {

  public final MainActivity activity;

  public ActivityRefreshTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    MainActivity.setBackPressPending(activity, false);
  }
}
