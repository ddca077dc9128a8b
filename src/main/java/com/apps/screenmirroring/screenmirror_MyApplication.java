package com.apps.screenmirroring;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Application class named in the manifest; keeps the application context and a main-thread
 * Handler for the video loaders, which query MediaStore on worker threads and post the results
 * back through it.
 */
public class screenmirror_MyApplication extends Application {

    /**
     * Set in onCreate, which runs before any activity is created, so static readers see these
     * non-null once the process is up.
     */
    public static Context applicationContext;
    public static Handler applicationHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(Looper.getMainLooper());
    }
}
