package c.e;

/** Stand-in for the push SDK's sync events (see bb and zb). */
public class I {

    /** A receiver of sync events of one type. */
    public interface b_2 {
        void a(d_2 event);

        g getType();
    }

    /** A sync event. */
    public static class d_2 {
    }

    /** The kinds of event receiver. */
    public enum g {
        SYNC_SERVICE
    }
}
