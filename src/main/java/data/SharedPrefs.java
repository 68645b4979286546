/*
 * Wraps Android SharedPreferences files, one wrapper per file name, kept in a static map so
 * repeated getInstance calls for a name reuse one object. Each write opens an editor, applies one
 * change or a batch, and commits it synchronously; each read delegates with a default supplied by
 * the caller.
 */
package data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefs {

    /**
     * Keyed by preferences file name; entries are added on first request and never removed.
     */
    public static Map<String, SharedPrefs> INSTANCES = new HashMap<>();

    public SharedPreferences prefs;

    /**
     * SmartConfig.setApplication must have run first, because the application context read here
     * opens the file in private mode.
     */
    public SharedPrefs(String prefsName) {
        prefs = SmartConfig.getApplication().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SharedPrefs getInstance(String prefsName) {
        SharedPrefs sharedPrefs = INSTANCES.get(prefsName);
        if (sharedPrefs == null) {
            INSTANCES.put(prefsName, sharedPrefs = new SharedPrefs(prefsName));
        }
        return sharedPrefs;
    }

    public static SharedPrefs getGlobal() {
        return getInstance("global");
    }

    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        // commit writes before returning, so a read straight afterwards already sees the new
        // state.
        editor.commit();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * All removals share one editor and one commit, so the file is written once however many keys
     * are passed.
     */
    public void removeAll(String... keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    /**
     * Gives null for an absent key; getStringOrDefault lets the caller pick the fallback instead.
     */
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public String getStringOrDefault(String key, String def) {
        return prefs.getString(key, def);
    }

}
