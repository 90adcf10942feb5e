/*
 * Dialog button handler that ignores which button fired and calls MainActivity.copyAndShareApk
 * with the activity given at construction.
 */
package app.chat;

import com.miderel.stationofthecross.MainActivity;

public class MainActivityCancelListener implements android.content.DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainActivityCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface arg0, int arg1) {
        MainActivity.copyAndShareApk(activity);
    }
}
