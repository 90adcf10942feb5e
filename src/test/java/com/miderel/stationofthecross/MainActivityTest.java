/*
 * Robolectric tests of MainActivity, each starting the activity through AppTestCase's start() and
 * then checking the shown fragment, the preferences read back through PreferenceStore, the posted
 * notification and the activities it launches. Drawer choices go straight to the activity's
 * onNavigationItemSelected, while menu items and dialog buttons are clicked through Robolectric
 * shadows, and idle() follows them before any assertion. Each test starts from a fresh activity,
 * so a preference a test needs, such as HAS_HELPED_AGAIN, is written before start().
 */
package com.miderel.stationofthecross;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import app.chat.HomeFragment;
import app.chat.ShareFragment;
import app.chat.StationFragment;
import app.chat.util.PreferenceStore;

public class MainActivityTest extends AppTestCase {

    /**
     * getView() is null until the fragment's view exists, so pass only a fragment that shown()
     * returned after start().
     */
    private static String loadedUrl(Fragment fragment) {
        WebView webView = fragment.getView().findViewById(R.id.webview);
        return shadowOf(webView).getLastLoadedUrl();
    }

    /**
     * The menu item goes straight to the activity's listener, so the drawer need not be open or
     * laid out; idle() then runs before the caller asserts on the result.
     */
    private static void selectDrawerItem(MainActivity activity, int id) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(id));
        idle();
    }

    /** Lets the drawer's slide finish, as drawing the frames would. */
    private static void settle(DrawerLayout drawer) {
        // One second of looper time is longer than the drawer's slide, so any delayed steps it
        // posted have run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Draw passes normally call computeScroll(); calling it by hand moves the drawer to its
        // end position, so isDrawerOpen() then reads the final state.
        drawer.computeScroll();
        idle();
    }

    @Test
    public void startsFromTheLauncherWithTheStationsScreenAndTheHelpNotice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves the manifest's launcher entry, so this also checks that
        // MainActivity is the one started from the launcher; with no such entry the intent is
        // null.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity activity = start(launch);

        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof StationFragment);
        assertEquals("file:///android_asset/stations/stations0.html", loadedUrl(fragment));
        // Each of these four reads passes the opposite of the expected value as its default, so a
        // pass proves start-up wrote the key: SOUND false, textSize 17, IsChatEnabled true,
        // firstTimer false.
        assertFalse(PreferenceStore.INSTANCE.getBoolean(activity, "SOUND", true));
        assertEquals(17, PreferenceStore.INSTANCE.getInt(activity, "textSize", 0));
        assertTrue(PreferenceStore.INSTANCE.getBoolean(activity, "IsChatEnabled", false));
        assertFalse(PreferenceStore.INSTANCE.getBoolean(activity, "firstTimer", true));
        // bb.c_4 is only set by the init builder's a(), so equality shows start-up ran that init
        // with the application context.
        assertEquals(context, c.e.bb.c_4);
        assertTrue(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The help notice is posted with id 1; getNotification returns null for an id that was
        // never posted or was cancelled.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Catholic Missal", shadowOf(notification).getContentTitle().toString());
        assertEquals("Open", notification.actions[0].title.toString());
        // getSavedIntent reads the intent inside the PendingIntent without sending it.
        Intent open = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // This is the same extra that intentExtrasOpenTheShareScreenOrTheStorePage shows opening
        // ShareFragment, so the Open action leads to the share screen.
        assertEquals("goToHelp", open.getStringExtra("HelpClicked"));

        // Prints for the test log only; nothing here is asserted.
        System.out.println("First screen: toolbar '" + activity.getSupportActionBar().getTitle() + "', "
                + fragment.getClass().getSimpleName() + " with " + loadedUrl(fragment) + ", banner "
                + activity.adView.getAdUnitId() + ", notification '" + shadowOf(notification).getContentTitle() + "'");

        // Its Dismiss action takes the notice away.
        notification.actions[1].actionIntent.send(context, 0, null, null, null);
        // idle() runs before the check so any work that the action queued has finished.
        idle();
        assertNull(shadowOf(manager).getNotification(1));
    }

    @Test
    public void noHelpNoticeOnceTheShareScreenWasSeen() {
        Context context = RuntimeEnvironment.getApplication();
        // Opening the share screen stores this key (see PagesTest), so a user who has seen it gets
        // no notice.
        PreferenceStore.INSTANCE.putBoolean(context, "HAS_HELPED_AGAIN", true);
        start(new Intent(context, MainActivity.class));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // size() counts every notification, so zero means nothing at all was posted, not only that
        // id 1 is missing.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The false argument skips the animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);

        selectDrawerItem(activity, R.id.rosary);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("file:///android_asset/www/r1.html", loadedUrl(shown(activity)));
        // The drawer closes with an animation, so it reads as open until settle() has run it to
        // its end.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        selectDrawerItem(activity, R.id.contact);
        assertTrue(shown(activity) instanceof ShareFragment);

        selectDrawerItem(activity, R.id.home);
        assertTrue(shown(activity) instanceof StationFragment);

        selectDrawerItem(activity, R.id.chat);
        // Chat starts another activity instead of swapping the fragment in this one.
        assertEquals(GroupChatActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void sisterAppOpensWhenInstalledElseOffersItsStorePage() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // A launchable activity is registered for the sister package; without the launcher filter
        // the app would not find it and would offer the store instead.
        ComponentName hymn = new ComponentName("com.miderel.catholichymn", "com.miderel.catholichymn.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(hymn);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(hymn, launcher);

        selectDrawerItem(activity, R.id.hymn);
        assertEquals(hymn, shadowOf(activity).getNextStartedActivity().getComponent());

        // No activity is registered for this package, so the dialog offering the store page
        // appears instead.
        selectDrawerItem(activity, R.id.missal);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes, Get It", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.miderel.missalfornigeria"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void shareMenuSharesTheLinkOrTheApk() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // A three-byte file stands in for the app's APK, so the exported copy can be compared byte
        // for byte.
        File apk = new File(activity.getCacheDir(), "installed.apk");
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        activity.getApplicationInfo().sourceDir = apk.getPath();

        // The positive button shares the link as text; the shared intent is inside EXTRA_INTENT,
        // so a chooser wraps it.
        shadowOf(activity).clickMenuItem(R.id.share);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent text = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_message) + activity.getPackageName(), text.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.share);
        // The negative button copies the APK to ExtractedApk/stationofthecross.apk under the
        // external cache and shares it as a file URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent file = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        File copy = new File(activity.getExternalCacheDir(), "ExtractedApk/stationofthecross.apk");
        assertEquals(Uri.fromFile(copy), file.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void backClosesTheDrawerElseAsksForASecondPress() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // With the drawer open, back only closes it and does not arm the exit, so backPressPending
        // stays false.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.backPressPending);

        // A second press within 2 s would exit the process, so only the first is made here.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(activity.backPressPending);
        assertEquals("Please click BACK again to exit", lastToast());
        // Two seconds after the first press the flag clears, so a later press only warns again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.backPressPending);
    }

    @Test
    public void intentExtrasOpenTheShareScreenOrTheStorePage() {
        Context context = RuntimeEnvironment.getApplication();
        // The help extra opens ShareFragment in place of the stations screen.
        MainActivity helped = start(new Intent(context, MainActivity.class).putExtra("HelpClicked", "goToHelp"));
        assertTrue(shown(helped) instanceof ShareFragment);

        // The rate extra, with the value yes, opens the store page of this app's own package.
        MainActivity rated = start(new Intent(context, MainActivity.class).putExtra("ApiClicked", "yes"));
        assertEquals(Uri.parse("market://details?id=com.miderel.stationofthecross"), shadowOf(rated).getNextStartedActivity().getData());
    }
}
