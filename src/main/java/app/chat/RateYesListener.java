/*
 * "Yes" handler that ignores the button index and calls rateApp on the ShareFragment behind its
 * RateButtonListener.
 */
package app.chat;

import android.content.DialogInterface;

public class RateYesListener implements android.content.DialogInterface.OnClickListener {
    public final RateButtonListener rateButton;

    public RateYesListener(RateButtonListener rateButton) {
        this.rateButton = rateButton;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        rateButton.settings.rateApp();
    }
}
