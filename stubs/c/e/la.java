package c.e;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for the push SDK's in-app message controller (see z): it keeps the ids of the messages shown. */
public class la {

    private static final la instance = new la();

    /** The ids of the messages shown. */
    public final Set<String> a = new LinkedHashSet<>();

    public static la c() {
        return instance;
    }

    public void d(String messageId) {
        a.add(messageId);
    }
}
