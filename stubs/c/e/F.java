package c.e;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Stand-in for the push SDK's in-app message view (see bb), as plain as z's calls allow: the
 * message view goes into a frame, the frame into a column of a layout, and the layout onto the host
 * activity's screen.
 */
public class F {

    /** The message view. */
    public View a;
    /** The host activity. */
    public Activity g;
    /** The frame around the message view. */
    public RelativeLayout b;
    /** The layout that is put on the screen. */
    public RelativeLayout h;
    /** The pending display request (a vc), if any. */
    public Object i;
    /** Where the frame stands, once shown. */
    public xc.c_2 c_4;
    /** Whether the message is on the screen. */
    public boolean d;

    public F(Activity host, View messageView, Object pendingRequest) {
        this.g = host;
        this.a = messageView;
        this.i = pendingRequest;
    }

    public static View a(F view) {
        return view.a;
    }

    public static Activity g(F view) {
        return view.g;
    }

    public static RelativeLayout b(F view) {
        return view.b;
    }

    public static RelativeLayout h(F view) {
        return view.h;
    }

    public static Object i(F view) {
        return view.i;
    }

    /** Puts the message view into a new frame, which takes the footer params. */
    public static void a(F view, Context context, LinearLayout.LayoutParams footerParams, m.b_2 config) {
        view.b = new RelativeLayout(context);
        view.b.setLayoutParams(footerParams);
        view.b.addView(view.a);
    }

    /** Puts the frame into a column of a new layout. */
    public static void a(F view, Context context) {
        LinearLayout column = new LinearLayout(context);
        column.addView(view.b);
        view.h = new RelativeLayout(context);
        view.h.addView(column);
    }

    /** Shows the layout on the host activity's screen. */
    public static void a(F view, RelativeLayout layout) {
        view.g.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Places the frame at the callback's position in the layout. */
    public static void a(F view, xc.c_2 position, View frame, RelativeLayout layout) {
        view.c_4 = position;
    }

    /** Marks the message as on the screen. */
    public static void c(F view) {
        view.d = true;
    }
}
