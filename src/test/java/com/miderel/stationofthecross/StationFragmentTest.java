/*
 * Robolectric tests of StationFragment, the start screen, covering its fifteen station tabs, the
 * WebView each tab loads and the per-station audio. The tests drive it through tab selection, the
 * speaker menu item and a drawer choice that leaves the screen. A fake MediaPlayer duration plus
 * looper time decide when a station's audio ends. A page load error is simulated by calling the
 * WebView client's error callback, and the dialog that follows offers the store page or a restart.
 */
package com.miderel.stationofthecross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.chat.StationFragment;
import app.chat.util.PreferenceStore;

public class StationFragmentTest extends AppTestCase {

    /**
     * The cast throws ClassCastException if another fragment is shown, so call it only while the
     * stations screen is up.
     */
    private static StationFragment stations(MainActivity activity) {
        return (StationFragment) shown(activity);
    }

    @Test
    public void tabsLoadTheirStationPagesAndAPageErrorOffersTheStore() {
        // TSS is written before start, and the test below shows it becoming the WebView's minimum
        // font size, 30.
        PreferenceStore.INSTANCE.putInt(RuntimeEnvironment.getApplication(), "TSS", 30);
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        StationFragment fragment = stations(activity);
        // Tabs 0 to 14 load stations0.html to stations14.html, so tab 14 is the last station.
        assertEquals(15, fragment.tabs.getTabCount());

        fragment.tabs.getTabAt(14).select();
        WebView webView = fragment.rootView.findViewById(R.id.webview);
        assertEquals("file:///android_asset/stations/stations14.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(30, webView.getSettings().getMinimumFontSize());

        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "failed", "file:///android_asset/stations/stations14.html");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On an error the page is replaced with about:blank before the dialog shows.
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Update Needed", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.miderel.stationofthecross"), shadowOf(activity).getNextStartedActivity().getData());

        // The positive click dismissed the dialog, so it is shown again before the negative button
        // is tested.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The negative button finishes this activity and starts MainActivity again.
        assertEquals(MainActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void speakerPlaysEachStationInTurnAndStopsWhenTheScreenGoes() {
        // Every source reports a 1000 ms length and no preparation delay, so one second of looper
        // time plays a station to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // Audio starts off, matching the SOUND false that start-up stores.
        assertFalse(stations(activity).audioEnabled);

        shadowOf(activity).clickMenuItem(R.id.speaker);
        idle();
        StationFragment fragment = stations(activity);
        assertTrue(PreferenceStore.INSTANCE.getBoolean(activity, "SOUND", false));
        assertTrue(fragment.audioEnabled);
        assertTrue(fragment.mediaPlayer.isPlaying());
        // The first source is kept to show that the next station loads a different one.
        DataSource first = shadowOf(fragment.mediaPlayer).getDataSource();

        // When station 0's audio ends, station 1 is selected and plays its own audio.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1, fragment.tabs.getSelectedTabPosition());
        assertTrue(fragment.mediaPlayer.isPlaying());
        assertFalse(first.equals(shadowOf(fragment.mediaPlayer).getDataSource()));

        // After station 14 nothing more plays, until a station is picked again.
        fragment.tabs.getTabAt(14).select();
        // The field is replaced when a new station plays, so the last player is kept to check its
        // state.
        MediaPlayer last = fragment.mediaPlayer;
        // As on a device, a released player throws when it is used.
        shadowOf(last).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(14, fragment.tabs.getSelectedTabPosition());
        // The end of station 14 selects no further tab, and its player is released, which is the
        // END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(last).getState());
        // Picking any tab again starts playback.
        fragment.tabs.getTabAt(3).select();
        assertTrue(fragment.mediaPlayer.isPlaying());

        // Leaving the screen stops the audio.
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        activity.onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nigeria));
        idle();
        // Going to another screen releases the player that was playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(fragment.mediaPlayer).getState());

        // The speaker turns the audio off again.
        shadowOf(activity).clickMenuItem(R.id.speaker);
        idle();
        // SOUND is read with true as the default, so false shows the second click wrote it.
        assertFalse(PreferenceStore.INSTANCE.getBoolean(activity, "SOUND", true));
        assertFalse(stations(activity).audioEnabled);
    }
}
