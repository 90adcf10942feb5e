package com.miderel.stationofthecross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.StationFragment;
import app.chat.util.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void forgetFirebase() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void startsWithTheStationsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container_frame);
        assertTrue(fragment instanceof StationFragment);
        WebView webView = fragment.getView().findViewById(R.id.webview);
        assertEquals("file:///android_asset/stations/stations0.html", shadowOf(webView).getLastLoadedUrl());
        assertFalse(PreferenceStore.INSTANCE.getBoolean(activity, "SOUND", true));
        assertNotNull(activity.adView);
    }
}
