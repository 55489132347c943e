/*
 * Reads and writes single string and boolean settings through a stateless singleton; each call
 * looks up the SharedPreferences again from the library context.
 */
package com.norbemex.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.norbemex.baselibrary.BaseLibUtils;

/**
 * The app's key/value settings, kept in the application's default SharedPreferences file.
 * Needs BaseLibUtils.init to have run.
 */
public class Preferences {
    private volatile static Preferences singleton;

    private Preferences() {
    }

    public static Preferences getInstance() {
        // Double-checked locking on a volatile field yields one instance even when threads race on
        // first use.
        if (singleton == null) {
            synchronized (Preferences.class) {
                if (singleton == null) {
                    singleton = new Preferences();
                }
            }
        }
        return singleton;
    }

    private static SharedPreferences preferences() {
        Context context = BaseLibUtils.getInstance().getContext();
        // The name packageName + "_preferences" is the one
        // PreferenceManager.getDefaultSharedPreferences uses, so these values are shared with that
        // file.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // a put sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
