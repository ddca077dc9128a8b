package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The video screens' settings over the app's default SharedPreferences. Lists are stored as JSON
 * text through screenmirror_video_GsonUtils; the player keeps played paths and their resume
 * positions as two such lists, parallel by index.
 */
public class screenmirror_video_Preferenc {
    private SharedPreferences preferences;

    public screenmirror_video_Preferenc(Context context) {
        // Shares the default preferences file with any other user of it, so keys must not clash.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns an empty string, never null, when the key is absent.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but a read right after it in the same process
        // already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns a new list on every call, empty when nothing is stored, so callers may clear or
     * change it freely.
     */
    public ArrayList<String> getListString(String key) {
        // Gson returns null for the empty string stored under an absent key, which is why the
        // fallback below exists.
        ArrayList<String> list = screenmirror_video_GsonUtils.getInstance().getGson()
                .fromJson(getString(key), new TypeToken<ArrayList<String>>() {
                }.getType());
        return list != null ? list : new ArrayList<String>();
    }

    public void putListString(String key, ArrayList<String> list) {
        putString(key, screenmirror_video_GsonUtils.getInstance().toJson(list));
    }

    /**
     * Same as getListString, for the saved positions in milliseconds.
     */
    public ArrayList<Integer> getListInt(String key) {
        ArrayList<Integer> list = screenmirror_video_GsonUtils.getInstance().getGson()
                .fromJson(getString(key), new TypeToken<ArrayList<Integer>>() {
                }.getType());
        return list != null ? list : new ArrayList<Integer>();
    }

    public void putListInt(String key, ArrayList<Integer> list) {
        // Saving one of the paired lists without the other breaks their index pairing with the
        // played paths.
        putString(key, screenmirror_video_GsonUtils.getInstance().toJson(list));
    }
}
