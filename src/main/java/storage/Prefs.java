/*
 * Getters share read, which accepts a stored value only if it has the requested type and otherwise
 * returns a fixed default ("", false, 0 or 0L). Setters commit with apply, so the in-memory value
 * changes at once and the disk write happens later.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's one preferences store. init must run before any read or write. A key that holds a
 * value of another type reads as the default.
 */
public class Prefs {
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + ".sdk", Context.MODE_PRIVATE);
    }

    private static <T> T read(String key, Class<T> type, T defaultValue) {
        // A missing key gives null, which isInstance rejects. Likewise, putInt("n", 5) followed by
        // getLong("n") returns 0, because an Integer is not a Long.
        Object value = prefs.getAll().get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public static String getString(String key) {
        return read(key, String.class, "");
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return read(key, Boolean.class, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return read(key, Integer.class, 0);
    }

    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return read(key, Long.class, 0L);
    }

    public static void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
