package app.chat;

import android.content.DialogInterface;

public class RateNoListener implements android.content.DialogInterface.OnClickListener {

    public final b.a.a.n dialog;

    public RateNoListener(RateButtonListener rateButton, b.a.a.n dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This closes the stored dialog field, not the callback's parameter of the same name.
        this.dialog.dismiss();
    }
}
