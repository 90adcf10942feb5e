/*
 * Click handler that forwards every click to rateApp on the ShareFragment it was built with.
 */
package app.chat;

import android.view.View;

public class SettingsNavigateListener implements View.OnClickListener {


    public final ShareFragment settings;

    public SettingsNavigateListener(ShareFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.rateApp();
    }
}
