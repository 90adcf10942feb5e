/*
 * Dialog button handler that ignores the button index and calls shareApkFile on the ShareFragment
 * it was built with.
 */
package app.chat;

import android.content.DialogInterface;

public class ShareApkListener implements android.content.DialogInterface.OnClickListener {
    public final ShareFragment settings;

    public ShareApkListener(ShareFragment settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        settings.shareApkFile();
    }
}
