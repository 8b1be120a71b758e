/*
 * Wraps the same preferences file as Settings, opened once in the constructor. Scalars pass
 * straight through, while lists are stored as a JSON array string under their key. getList and
 * setArrayList only forward to getArrayList and setList, so both pairs read and write the same
 * form.
 */
package za.co.immedia.helperkit.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Typed access to the app's default SharedPreferences file. Lists are stored as JSON.
 */
public class SharedPreferenceManager {

    private final SharedPreferences preferences;
    /**
     * One Gson instance serves every list read and write.
     */
    private final Gson gson = new Gson();

    public SharedPreferenceManager(Context context) {
        preferences = Settings.getPreferences(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 0 when nothing is stored.
     */
    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void setFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public String getString(String key) {
        // Null when the key is absent.
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored list (an ArrayList), or null when nothing is stored under the key.
     */
    public <T> List<T> getList(String key, Class<T> clazz) {
        return getArrayList(key, clazz);
    }

    /**
     * A null list removes the key.
     */
    public void setList(String key, List<?> list) {
        if (list == null) {
            preferences.edit().remove(key).apply();
        } else {
            // Element types are not recorded in the JSON, so a reader must pass the element class
            // to getArrayList.
            preferences.edit().putString(key, gson.toJson(list)).apply();
        }
    }

    public <T> ArrayList<T> getArrayList(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        // The parameterized type makes Gson build elements of clazz; without it the elements would
        // come back as Gson's generic maps. A stored "[]" gives an empty list, not null.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public <T> void setArrayList(String key, ArrayList<T> list) {
        setList(key, list);
    }
}
