package c.e;

/** Stand-in for the push SDK's draggable frame (see F). */
public class m {

    /** The frame's settings. */
    public static class b_2 {
    }
}
