/*
 * Robolectric tests of ShareFragment, opened through the help extra, and of HomeFragment, reached
 * by setting the static MainActivity.navigationState and pressing back. The share buttons are
 * clicked on the fragment's rootview, and each test checks the intent the activity started next or
 * the preference that was written. Store pages are checked by their market URI, and dialogs are
 * found through ShadowAlertDialog or ShadowDialog, depending on which AlertDialog class shows
 * them. navigationState is static, so it is reset after every test.
 */
package com.miderel.stationofthecross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.chat.HomeFragment;
import app.chat.ShareFragment;
import app.chat.util.DateFormatter;
import app.chat.util.PreferenceStore;

/** The share screen and the home pages. */
public class PagesTest extends AppTestCase {

    @After
    public void backToStart() {
        // A static field outlives a single test, so this stops the value 2 set below from changing
        // where a later test's back press leads.
        MainActivity.navigationState = 0;
    }

    @Test
    public void shareScreenSharesRatesMailsAndShowsTheVersion() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = start(new Intent(context, MainActivity.class).putExtra("HelpClicked", "goToHelp"));
        ShareFragment fragment = (ShareFragment) shown(activity);
        // Showing the share screen records this key, which MainActivityTest shows suppresses the
        // help notice on the next start.
        assertTrue(PreferenceStore.INSTANCE.getBoolean(context, "HAS_HELPED_AGAIN", false));
        TextView version = fragment.rootview.findViewById(R.id.currentVersion);
        assertEquals("Current Version: 1.0.1", version.getText().toString());

        fragment.rootview.findViewById(R.id.share).performClick();
        android.app.AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Share Link", share.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        share.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Same link text as the activity's share menu: share_message followed by the package name.
        assertEquals(context.getString(R.string.share_message) + context.getPackageName(), text.getStringExtra(Intent.EXTRA_TEXT));

        fragment.rootview.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.miderel.stationofthecross"), shadowOf(activity).getNextStartedActivity().getData());
        // Rating also stores isRated true.
        assertTrue(PreferenceStore.INSTANCE.getBoolean(context, "isRated", false));

        fragment.rootview.findViewById(R.id.email).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // message/rfc822 limits the chooser to mail apps; the mail intent is wrapped in a
        // chooser's EXTRA_INTENT.
        assertEquals("message/rfc822", email.getType());

        fragment.rootview.findViewById(R.id.fab).performClick();
        // This dialog is the androidx AlertDialog, which ShadowAlertDialog does not track, so it
        // is found through ShadowDialog.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The negative button only dismisses the dialog and starts nothing.
        assertTrue(!rate.isShowing());
        fragment.rootview.findViewById(R.id.fab).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.miderel.stationofthecross"), shadowOf(activity).getNextStartedActivity().getData());

        // With no app to send mail, a toast says so.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        fragment.rootview.findViewById(R.id.email).performClick();
        assertEquals("No email clients installed.", lastToast());
    }

    @Test
    public void outdatedVersionTextLeadsToTheStore() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored LatestVersion of 3 is treated as newer than the installed build, so the text is
        // marked outdated.
        PreferenceStore.INSTANCE.putInt(context, "LatestVersion", 3);
        MainActivity activity = start(new Intent(context, MainActivity.class).putExtra("HelpClicked", "goToHelp"));
        TextView version = ((ShareFragment) shown(activity)).rootview.findViewById(R.id.currentVersion);
        assertTrue(version.getText().toString().contains("(outdated)"));

        version.performClick();
        assertEquals(Uri.parse("market://details?id=com.miderel.stationofthecross"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void homePageWithoutAUrlShowsTheDatedIndexPage() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // Setting state 2 and pressing back brings up HomeFragment with no URL given, so it builds
        // the dated index page.
        MainActivity.navigationState = 2;
        activity.onBackPressed();
        idle();
        HomeFragment fragment = (HomeFragment) shown(activity);
        WebView webView = fragment.rootView.findViewById(R.id.webview);
        // With DATEPOSITION unset, the page is index-2.html dated formatDate(0); both parts follow
        // that key.
        assertEquals("file:///android_asset/www/index-2.html?date=" + DateFormatter.formatDate(0) + "&textsize=16",
                shadowOf(webView).getLastLoadedUrl());

        // DATEPOSITION 3 switches to index-1.html and formatDate(3).
        PreferenceStore.INSTANCE.putInt(activity, "DATEPOSITION", 3);
        activity.onBackPressed();
        idle();
        webView = ((HomeFragment) shown(activity)).rootView.findViewById(R.id.webview);
        assertEquals("file:///android_asset/www/index-1.html?date=" + DateFormatter.formatDate(3) + "&textsize=16",
                shadowOf(webView).getLastLoadedUrl());

        // The load error is simulated by calling the WebView client's callback directly; its
        // dialog's positive button opens the store.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "failed", "file:///android_asset/www/index-1.html");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.miderel.stationofthecross"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
