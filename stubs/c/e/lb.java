package c.e;

import android.content.Context;

/** Stand-in for the push SDK's stored settings (see bb): booleans in a preferences file of the app context. */
public class lb {

    /** The preferences file's name. */
    public static final String a = "push_settings";

    public static boolean a(String file, String key, boolean defaultValue) {
        return bb.c_4.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void b(String file, String key, boolean value) {
        bb.c_4.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
