/*
 * Applies stored layout settings to the object returned by F.a(host), then runs a fixed sequence
 * of F calls using the host's application context. When F.i(host) is non-null, it also finishes
 * that pending vc through xc and la. F.c(host) is called last.
 */
package c.e;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class z implements Runnable {
    public final F e;
    public final RelativeLayout.LayoutParams a;
    public final LinearLayout.LayoutParams b;
    public final m.b_2 c_4;
    public final xc.c_2 d;

    public z(F host, RelativeLayout.LayoutParams containerParams, LinearLayout.LayoutParams footerParams, m.b_2 config, xc.c_2 callback) {
        this.e = host;
        this.a = containerParams;
        this.b = footerParams;
        this.c_4 = config;
        this.d = callback;
    }

    @Override
    public void run() {
        // If F.a(host) yields null, the whole run is skipped, including the final F.c call.
        if (F.a(this.e) == null) {
            return;
        }
        F.a(this.e).setLayoutParams(this.a);
        Context context = F.g(this.e).getApplicationContext();
        F.a(this.e, context, this.b, this.c_4);
        F.a(this.e, context);
        F.a(this.e, F.h(this.e));
        if (F.i(this.e) != null) {
            F.a(this.e, this.d, F.b(this.e), F.h(this.e));
            // F.i(host) must be a vc here. Any other non-null type throws ClassCastException on
            // this cast.
            vc pendingRequest = (vc) F.i(this.e);
            xc.a(pendingRequest.a, false);
            la.c().d(xc.c(pendingRequest.a));
        }
        F.c(this.e);
    }
}
