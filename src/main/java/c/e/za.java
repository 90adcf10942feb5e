/*
 * Tracks one boolean, b, taken from Ja.a(). It reports changes through the ya field and saves or
 * restores the value under a fixed preference key. It can also render the value as JSON
 * {"enabled": b}.
 */
package c.e;

import android.content.Context;

import org.json.JSONObject;

public class za implements Cloneable {

    public ya<Object, za> a = new ya<>("changed", false);
    public boolean b;

    public void c() {
        Context context = bb.c_4;
        boolean accepted = Ja.a();
        // Example: b is false and Ja.a() returns true, so changed is true, b becomes true and
        // a.a(this) fires. A repeat call with the same result fires nothing.
        boolean changed = b != accepted;
        b = accepted;
        if (changed) {
            this.a.a(this);
        }
    }

    public za(boolean isFromLastPref) {
        if (isFromLastPref) {
            b = lb.a(lb.a, "ONESIGNAL_ACCEPTED_NOTIFICATION_LAST", false);
        } else {
            // b still holds its default false here, so an initial true from Ja.a() fires a.a(this)
            // during construction.
            c();
        }
    }

    public void a() {
        lb.b(lb.a, "ONESIGNAL_ACCEPTED_NOTIFICATION_LAST", b);
    }

    @Override
    public Object clone() {
        try {
            // Object.clone is shallow, so the copy shares the same ya instance in field a.
            return super.clone();
        }
        catch (Throwable error) {
            return null;
        }
    }

    public JSONObject d() {
        JSONObject json = new JSONObject();
        try {
            json.put("enabled", b);
        }
        catch (Throwable error) {
            // On failure the object is returned without an "enabled" entry.
            error.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        return d().toString();
    }

}
