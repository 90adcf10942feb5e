package c.e;

/** Stand-in for the push SDK's in-app message (see F and z). */
public class xc {

    /** Where a message stands on the screen. */
    public enum c_2 {
        TOP, BOTTOM, CENTER
    }

    /** Whether the message waits to be shown. */
    public boolean a;
    /** The message's id. */
    public final String b;

    public xc(String id) {
        this.b = id;
    }

    public static void a(xc message, boolean waiting) {
        message.a = waiting;
    }

    public static String c(xc message) {
        return message.b;
    }
}
