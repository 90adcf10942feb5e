/*
 * Dialog click handler that records the firstChatTimers preference as false and closes the dialog
 * it was built with; it does not check which button was clicked.
 */
package app.chat;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.chat.util.PreferenceStore;

import com.miderel.stationofthecross.LoginActivity;

public class TimersDialogListener implements DialogInterface.OnClickListener {
    public final LoginActivity activity;
    public final AlertDialog dialog;

    public TimersDialogListener(LoginActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PreferenceStore.INSTANCE.putBoolean(activity.getApplicationContext(), "firstChatTimers", false);
        // This dismisses the stored dialog, not the dialogInterface passed to onClick.
        dialog.dismiss();
    }
}
