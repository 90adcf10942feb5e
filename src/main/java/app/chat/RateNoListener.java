/*
 * "No" handler that dismisses the dialog passed to its constructor, which RateButtonListener sets
 * to the same dialog the button belongs to.
 */
package app.chat;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class RateNoListener implements android.content.DialogInterface.OnClickListener {

    public final AlertDialog dialog;

    public RateNoListener(RateButtonListener rateButton, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
