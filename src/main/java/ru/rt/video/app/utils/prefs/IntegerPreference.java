/*
 * Wraps one int setting. set() writes in the background with apply(), get() falls back to
 * defaultValue, and clear() removes the key.
 */
package ru.rt.video.app.utils.prefs;

import android.content.SharedPreferences;

/**
 * Stores one int under key; a missing value reads as defaultValue.
 */
public class IntegerPreference implements ICleanablePreference {

    public final SharedPreferences preferences;
    public final String key;
    public final int defaultValue;

    public IntegerPreference(SharedPreferences preferences, String key, int defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void clear() {
        // commit() writes synchronously, so the key is already gone from storage when clear()
        // returns.
        preferences.edit().remove(key).commit();
    }

    public void set(int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int get() {
        return preferences.getInt(key, defaultValue);
    }
}
