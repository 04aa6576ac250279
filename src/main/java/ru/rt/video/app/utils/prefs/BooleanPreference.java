/*
 * Wraps one boolean SharedPreferences entry under a fixed key; read returns the default, false
 * unless given, when nothing is stored.
 */
package ru.rt.video.app.utils.prefs;

import android.content.SharedPreferences;

public class BooleanPreference implements ICleanablePreference {

    public final SharedPreferences preferences;
    public final String key;
    public final boolean defaultValue;

    public BooleanPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = false;
    }

    public BooleanPreference(SharedPreferences preferences, String key, boolean defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void clear() {
        // clear uses commit, which writes to disk before returning, while put uses apply, which
        // updates memory at once and writes to disk later.
        preferences.edit().remove(key).commit();
    }

    public void put(boolean booleanValue) {
        preferences.edit().putBoolean(key, booleanValue).apply();
    }

    public boolean read() {
        return preferences.getBoolean(key, defaultValue);
    }
}
