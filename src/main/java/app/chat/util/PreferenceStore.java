/*
 * Wraps the default shared preferences behind one shared instance that takes a Context on every
 * call instead of holding one. Reads return the caller's default when the key is absent. Writes
 * use apply, which updates the in-memory values at once and saves to disk in the background.
 */
package app.chat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's stored settings, in the default shared preferences.
 */
public class PreferenceStore {

    /**
     * Holds no fields, so one instance serves every caller.
     */
    public static final PreferenceStore INSTANCE = new PreferenceStore();

    /**
     * Looked up on each call; any Context of the app reaches the same file, so activity and
     * application contexts see the same values.
     */
    private SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public String getString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public void putInt(Context context, String key, int value) {
        // Storing another type under an existing key makes the getter of the old type throw
        // ClassCastException on the next read.
        preferences(context).edit().putInt(key, value).apply();
    }

    public void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
