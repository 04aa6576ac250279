/*
 * Wraps one string SharedPreferences entry under a fixed key; get falls back to the default, null
 * unless given, when the key is absent.
 */
package ru.rt.video.app.utils.prefs;

import android.content.SharedPreferences;

public class StringPreference implements ICleanablePreference {

    public final SharedPreferences preferences;
    public final String key;
    public final String defaultValue;

    public StringPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = null;
    }

    public StringPreference(SharedPreferences preferences, String key, String defaultValue) {
        this.preferences = preferences;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    @Override
    public void clear() {
        // Removes the key synchronously with commit; put below writes with apply, so the disk
        // write happens later.
        preferences.edit().remove(key).commit();
    }

    public void put(String stringValue) {
        preferences.edit().putString(key, stringValue).apply();
    }

    public String get() {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public String toString() {
        // Checks contains first, so a missing key prints "null" rather than the default value.
        return "StringPreference{" +
                "key='" + key + '\'' +
                "value='" + (preferences.contains(key) ? get() : "null") + '\'' +
                '}';
    }
}
