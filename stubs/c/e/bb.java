package c.e;

import android.content.Context;

/**
 * Stand-in for the push SDK's entry, whose service can't be reached here: its init builder keeps
 * the app context that the SDK's other parts (za, Ja, lb) read.
 */
public class bb {

    /** The app context, once the init builder's a() has run. */
    public static Context c_4;

    /** How a notification that arrives while the app is open is shown. */
    public enum j {
        Notification
    }

    public static b_2 e(Context context) {
        return new b_2(context);
    }

    /** The init builder. */
    public static class b_2 {
        public final Context a;
        public boolean g;
        public boolean i;
        public j j_3;

        b_2(Context context) {
            this.a = context;
        }

        public void a() {
            c_4 = a.getApplicationContext();
        }
    }
}
