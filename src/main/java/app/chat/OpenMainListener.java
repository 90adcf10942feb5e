/*
 * Dialog button handler that leaves the login screen for MainActivity by starting it and then
 * finishing the login activity; it ignores the clicked button's index, so every button it is
 * attached to behaves the same.
 */
package app.chat;

import android.content.DialogInterface;
import android.content.Intent;

import com.miderel.stationofthecross.LoginActivity;
import com.miderel.stationofthecross.MainActivity;

public class OpenMainListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;

    public OpenMainListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent mainIntent = new Intent(this.activity.getApplicationContext(), MainActivity.class);
        this.activity.startActivity(mainIntent);
        this.activity.finish();
    }
}
