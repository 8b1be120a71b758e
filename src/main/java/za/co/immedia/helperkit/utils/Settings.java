/*
 * Each call reads or writes one key through the SharedPreferences opened in the constructor.
 * Writes use apply, so they show in memory at once and reach disk in the background.
 */
package za.co.immedia.helperkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain key-value settings kept in the app's default SharedPreferences file, the same file
 * SharedPreferenceManager and AppHelper use.
 */
public class Settings {

    private final SharedPreferences preferences;

    public Settings(Context context) {
        preferences = getPreferences(context);
    }

    /**
     * Package-private so SharedPreferenceManager opens this same file. The name is the package
     * name plus _preferences, the same name AppHelper uses, so all three classes share one file.
     */
    static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 0 when nothing is stored.
     */
    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void setLong(String key, long value) {
        // Like every setter here, a later read in this process sees the value before the disk
        // write ends.
        preferences.edit().putLong(key, value).apply();
    }
}
