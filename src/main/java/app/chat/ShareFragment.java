/*
 * Fragment that offers rating, sharing and feedback actions and shows the app's version status.
 * onCreateView inflates the layout, gives each button a listener object that holds this fragment,
 * and picks the version label from a stored preference. The public methods carry out the actions:
 * they open the store page, send a text share, show a dialog that chooses between link and APK
 * sharing, and copy the installed APK into the external cache to share it as a file.
 */
package app.chat;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.chat.util.PreferenceStore;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.miderel.stationofthecross.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareFragment extends Fragment {
    public TextView versionText;
    public View rootview;

    /**
     * Tries the market: URI first, and uses the web URL if ActivityNotFoundException shows that no
     * app handles it. isRated is set after either path, but it is not set if the fallback also
     * throws.
     */
    public void rateApp() {
        try {
            startActivity(buildStoreIntent("market://details"));
        } catch (ActivityNotFoundException e) {
            startActivity(buildStoreIntent("https://play.google.com/store/apps/details"));
        }
        PreferenceStore.INSTANCE.putBoolean(getContext(), "isRated", true);
    }

    public final void shareText() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The body is the share_message string followed directly by the package name, with no
        // separator added here.
        String shareBody = getResources().getString(R.string.share_message)+rootview.getContext().getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Station Of The Cross");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.contact_scrolling, container, false);
        PreferenceStore.INSTANCE.putBoolean(rootview.getContext(), "HAS_HELPED_AGAIN", true);
        FloatingActionButton fab = rootview.findViewById(R.id.fab);
        fab.setOnClickListener(new RateButtonListener(this));

        rootview.setFocusableInTouchMode(true);
        rootview.requestFocus();

        rootview.findViewById(R.id.share).setOnClickListener(new SettingsClickListener(this));
        rootview.findViewById(R.id.rate).setOnClickListener(new SettingsNavigateListener(this));
        rootview.findViewById(R.id.email).setOnClickListener(new FeedbackEmailListener(this));
        versionText = rootview.findViewById(R.id.currentVersion);
        // With no stored LatestVersion, the default value 2 gives the plain label; a stored value
        // of 3 or more marks the build as outdated and makes the label clickable.
        if(PreferenceStore.INSTANCE.getInt(getContext(), "LatestVersion", 2) > 2){
            versionText.setText("Current Version: 1.0.1 (outdated)\n    Please click here to update");
            versionText.setOnClickListener(new SettingsNavigateListener(this));
        } else {
            versionText.setText("Current Version: 1.0.1");
        }

        return rootview;
    }

    public final void openShareDialog() {
        AlertDialog dialog = new AlertDialog.Builder(rootview.getContext()).create();

        dialog.setTitle("Share Application");
        dialog.setMessage("You can the application link to playstore or the application apk via Xender, bluetooth, Whatsapp or any other medium");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Share Link", new ShareTextListener(this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Share APK", new ShareApkListener(this));
        dialog.show();

    }

	public final Intent buildStoreIntent(String uri){
		Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("%s?id=%s", uri, getContext().getPackageName())));
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		return intent;
	}
    /**
     * Copies the installed APK from sourceDir to ExtractedApk/<name>.apk in the external cache,
     * then offers it through a share chooser. If the folder or the file cannot be created, nothing
     * happens; an IOException is printed and nothing is shared.
     */
    public void shareApkFile() {
        ApplicationInfo api = rootview.getContext().getApplicationInfo();
        String apkPath = api.sourceDir;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("*/*");
        File file = new File(apkPath);
        try {
            File dest = new File(rootview.getContext().getExternalCacheDir() + "/ExtractedApk");
            if (dest.isDirectory() || dest.mkdirs()) {
                // The name is the app label in lower case with spaces removed, so "My App" becomes
                // "myapp.apk".
                dest = new File(dest.getPath() + "/" +  (getString(api.labelRes)).replace(" ","").toLowerCase() + ".apk");
                if (dest.exists() || dest.createNewFile()) {
                    try (FileInputStream in = new FileInputStream(file);
                         FileOutputStream out = new FileOutputStream(dest)) {

                    byte[] buf = new byte[1024];
                    int len;
                    // read returns -1 at the end of the stream, which ends the loop, and each pass
                    // writes only the len bytes it actually read.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    }
                    System.out.println("File copied.");

                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(dest));
                    startActivity(Intent.createChooser(shareIntent, "Share app via"));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
