/*
 * Wraps the app's default SharedPreferences, so callers pass only a key and a Context. Each method
 * fetches the preferences again through getPreferences. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background. A read right after a write
 * therefore sees the new value.
 */
package in.mineto.learnaptandroid.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes values in the app's default shared preferences. A missing String reads as "",
 * a missing int as 0 and a missing boolean as false.
 */
public class AppStorageAgent {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getSharedStoredString(String key, Context context) {
        return getPreferences(context).getString(key, "");
    }

    public static int getSharedStoredInt(String key, Context context) {
        return getPreferences(context).getInt(key, 0);
    }

    public static boolean getSharedStoredBoolean(String key, Context context) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * Each setter opens its own editor for a single key. Writing several keys this way makes
     * several separate apply calls, not one batch.
     */
    public static void setSharedStoreString(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void setSharedStoreInt(String key, int value, Context context) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setSharedStoreBoolean(String key, boolean value, Context context) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void removeEntry(String key, Context context) {
        getPreferences(context).edit().remove(key).apply();
    }
}
