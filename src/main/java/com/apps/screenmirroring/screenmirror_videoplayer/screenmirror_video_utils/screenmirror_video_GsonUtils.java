/*
 * Lazily creates a single instance wrapping one Gson object, used to turn objects into JSON or to
 * reach that Gson directly.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils;

import com.google.gson.Gson;

public class screenmirror_video_GsonUtils {

    private static screenmirror_video_GsonUtils sInstance;

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static screenmirror_video_GsonUtils getInstance() {
        if (sInstance == null) {
            sInstance = new screenmirror_video_GsonUtils();
        }
        return sInstance;
    }

    private Gson mGson = new Gson();

    private screenmirror_video_GsonUtils() {
    }

    public String toJson(Object data) {
        return mGson.toJson(data);
    }

    public Gson getGson() {
        return mGson;
    }
}
