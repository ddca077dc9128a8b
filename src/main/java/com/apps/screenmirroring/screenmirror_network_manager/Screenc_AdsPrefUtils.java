/*
 * Wraps the app's default SharedPreferences for reading and writing int and string values by key.
 * Writes use apply(), so they are saved in the background without blocking the caller.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Screenc_AdsPrefUtils {
    private SharedPreferences preferences;
    Context mContext;

    public Screenc_AdsPrefUtils(Context context) {
        this.mContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns the empty string, not null, when the key has never been written.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
