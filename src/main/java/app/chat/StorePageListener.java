/*
 * Implements a dialog button that opens a package's store listing through the given activity.
 * Subclasses only fix the activity and the package name.
 */
package app.chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of a package: the market app if there is one, else the web page.
 */
public class StorePageListener implements DialogInterface.OnClickListener {

    public final Activity activity;
    public final String packageName;

    public StorePageListener(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The market scheme is tried first; if no installed app handles it, startActivity
            // throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            // Same package id in web form, which a browser can open. The dialog and which-button
            // arguments are ignored on both paths.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
