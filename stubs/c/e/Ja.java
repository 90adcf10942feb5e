package c.e;

import androidx.core.app.NotificationManagerCompat;

/** Stand-in for the push SDK's notification check (see bb). */
public class Ja {

    /** Whether notifications are enabled for the app context that bb keeps. */
    public static boolean a() {
        return NotificationManagerCompat.from(bb.c_4).areNotificationsEnabled();
    }
}
