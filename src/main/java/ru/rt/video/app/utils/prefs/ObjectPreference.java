/*
 * Stores one Serializable object in SharedPreferences as a string produced by SerializationUtils,
 * and turns it back into an object on read. An absent or empty value, or any deserialization
 * failure (logged through Timber), yields the caller's default from getOrDefault or null from get.
 */
package ru.rt.video.app.utils.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import ru.rt.video.app.utils.SerializationUtils;

import java.io.Serializable;

import timber.log.Timber;

public class ObjectPreference<T extends Serializable> implements ICleanablePreference {

    public final SharedPreferences preferences;
    public final String key;


    public ObjectPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }


    public T getOrDefault(T defaultValue) {
        String prefValue = preferences.getString(key, "");

        if (TextUtils.isEmpty(prefValue)) {
            return defaultValue;
        } else {
            try {
                // The cast to T is unchecked, so a stored object of another type fails only where
                // the caller uses it as T.
                return (T) SerializationUtils.deserializeFromString(prefValue);
            } catch (Exception e) {
                Timber.e(e, "deserialization error");
                return defaultValue;
            }
        }
    }

    @Override
    public void clear() {
        preferences.edit().remove(key).commit();
    }

    public T get() {
        String prefValue = preferences.getString(key, "");

        if (TextUtils.isEmpty(prefValue)) {
            return null;
        } else {
            try {
                return (T) SerializationUtils.deserializeFromString(prefValue);
            } catch (Exception e) {
                Timber.e(e, "deserialization error");
                return null;
            }
        }
    }

    public void put(T object) {
        try {
            // put writes with apply, asynchronously to disk; putNow below uses commit, which
            // writes synchronously. If serialization throws, the error is logged and nothing is
            // stored.
            preferences.edit().putString(key, SerializationUtils.serializeToString(object)).apply();
        } catch(Exception e){
            Timber.e(e, "serialization error");
        }
    }

    public void putNow(T object) {
        try {
            preferences.edit().putString(key, SerializationUtils.serializeToString(object)).commit();
        } catch(Exception e){
            Timber.e(e, "serialization error");
        }
    }

    public boolean contains() {
        // A key holding an undecodable string counts as absent, because get returns null for it.
        return preferences.contains(key) && get() != null;
    }

    @Override
    public String toString() {
        // Deserializes the stored value twice, once in contains and once in get.
        return "ObjectPreference{" +
                "key='" + key + '\'' +
                "value='" + (contains() ? get() : "null") + '\'' +
                '}';
    }
}
