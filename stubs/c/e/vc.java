package c.e;

/** Stand-in for the push SDK's request to show an in-app message (see F and z). */
public class vc {

    public final xc a;

    public vc(xc message) {
        this.a = message;
    }
}
