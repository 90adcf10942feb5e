package c.e;

/** Stand-in for the push SDK's sync service (see bb and zb). */
public class yb {

    /** The handler that zb's events are queued for. */
    public static class c_2 {
    }
}
