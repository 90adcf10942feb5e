/*
 * Base class for the app's Robolectric tests. Every subclass runs under the Robolectric runner,
 * has the FirebaseApp instances cleared after each test, and gets helpers for running the main
 * looper, starting MainActivity, and reading back the next started activity, the shown fragment
 * and the latest toast.
 */
package com.miderel.stationofthecross;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each test starts the app anew: Firebase, and with it accounts and the chat's data, is forgotten after it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @After
    public void forgetFirebase() {
        // Without this, the next test's getInstance calls would reuse these instances and the data
        // left in them.
        FirebaseApp.clearInstancesForTest();
    }

    /** Runs what the main thread has been handed, as the app's looper would. */
    protected static void idle() {
        // Runs everything due now but not delayed tasks; those need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static MainActivity start(Intent intent) {
        // Idles after setup so work posted during start-up has run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** The class of the next activity that the given one started. */
    protected static String startedClass(Activity activity) {
        // getNextStartedActivity consumes the intent, so a second call sees the one after. If none
        // was started it returns null, and this throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The screen in the main activity's container. */
    protected static Fragment shown(MainActivity activity) {
        // Null when container_frame holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_frame);
    }

    protected static String lastToast() {
        // Null if no toast has been shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }
}
