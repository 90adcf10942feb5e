/*
 * Each test builds objects of the short-named classes directly, without an app screen. It feeds
 * them Robolectric shadows or plain Java values, then asserts on their public fields and on the
 * Android objects they touch. Only results are checked: which field changes, what lands in a
 * queue, where a view ends up in the hierarchy, and which exception a URL raises.
 */
package com.miderel.stationofthecross;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import c.e.F;
import c.e.I;
import c.e.la;
import c.e.vc;
import c.e.xc;
import c.e.z;
import c.e.za;
import c.e.zb;

/** The push SDK's and the storage client's parts kept in the tree. */
public class LibraryPartsTest extends AppTestCase {

    @Test
    public void notificationStateRefreshesNotifiesOnAFlipAndPersists() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The test expects b to be true after construction with false, and later false after
        // construction with true.
        za state = new za(false);
        assertTrue(state.b);
        List<Object> heard = new ArrayList<>();
        // Records every argument passed to observers, so any notification shows up.
        state.a.addObserver((observable, changed) -> heard.add(changed));

        // Called while the shadow still reports notifications enabled, so no observer call is
        // expected.
        state.c();
        assertTrue(heard.isEmpty());
        // Turning notifications off in the shadow is the only change between the two c() calls, so
        // the single observer call follows from it.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        state.c();
        assertFalse(state.b);
        assertEquals(List.of(state), heard);
        // The expected string is the JSON form after the change.
        assertEquals("{\"enabled\":false}", state.toString());

        state.a();
        assertFalse(new za(true).b);
        // The clone is expected to carry the false value.
        za copy = (za) state.clone();
        assertFalse(copy.b);
    }

    @Test
    public void syncEventsAreQueuedWithAPlaceholderForNone() {
        // Capacity two matches the two events passed in, so neither can be dropped for lack of
        // room.
        BlockingQueue<Object> queue = new ArrayBlockingQueue<>(2);
        zb receiver = new zb(null, queue);
        I.d_2 event = new I.d_2();
        receiver.a(event);
        // A null event is passed on purpose; the second poll requires only that something non-null
        // was queued for it.
        receiver.a(null);

        assertSame(event, queue.poll());
        assertTrue(queue.poll() != null);
        assertEquals(I.g.SYNC_SERVICE, receiver.getType());
    }

    @Test
    public void inAppMessageViewIsLaidOutAndShownOnlyWhileItExists() {
        // A plain Activity supplies android.R.id.content for the views to attach to.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        View message = new View(host);
        xc pending = new xc("welcome");
        // Set to true first so the test can see the run turn it false.
        pending.a = true;
        F view = new F(host, message, new vc(pending));
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(300, 200);

        // run() is called directly on the test thread rather than posted.
        new z(view, containerParams, new LinearLayout.LayoutParams(300, 200), null, xc.c_2.BOTTOM).run();
        assertSame(containerParams, message.getLayoutParams());
        // The expected nesting runs from the content view down through h and two more levels to b,
        // which holds the message view.
        assertSame(view.b, message.getParent());
        assertSame(view.h, view.b.getParent().getParent());
        assertSame(host.findViewById(android.R.id.content), view.h.getParent());
        assertFalse(pending.a);
        // The id "welcome" is expected in la.c().a after the run.
        assertTrue(la.c().a.contains("welcome"));
        assertEquals(xc.c_2.BOTTOM, view.c_4);
        assertTrue(view.d);

        // With no message view, the run is expected to leave h null and d false.
        F gone = new F(host, null, null);
        new z(gone, containerParams, null, null, null).run();
        assertNull(gone.h);
        assertFalse(gone.d);
    }

    @Test
    public void connectionsOpenForHttpUrlsOnly() throws Exception {
        // Port 9 on the loopback address; only the URL is read back, and opening a connection does
        // not connect.
        HttpURLConnection connection = new c.c.c.k.b.a.a_2().a(new URL("http://127.0.0.1:9/file"));
        assertEquals("127.0.0.1", connection.getURL().getHost());
        try {
            new c.c.c.k.b.a.a_2().a(new URL("file:///tmp/file"));
            // Reached only if no exception was thrown.
            throw new AssertionError("a file URL gave an HTTP connection");
        } catch (ClassCastException expected) {
            // only HTTP and HTTPS connections are HttpURLConnections
        }
    }
}
