/*
 * Click handler that forwards every click to openShareDialog on the ShareFragment it was built
 * with.
 */
package app.chat;

import android.view.View;

public class SettingsClickListener implements View.OnClickListener {


    public final ShareFragment settings;

    public SettingsClickListener(ShareFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        settings.openShareDialog();
    }
}
