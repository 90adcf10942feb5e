/*
 * Dialog button handler that ignores which button fired and calls MainActivity.requestShareAppText
 * with the activity given at construction.
 */
package app.chat;

import com.miderel.stationofthecross.MainActivity;

public class MainActivityConfirmListener implements android.content.DialogInterface.OnClickListener {

    public final MainActivity activity;

    public MainActivityConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.content.DialogInterface arg0, int arg1) {
        MainActivity.requestShareAppText(activity);
    }
}
