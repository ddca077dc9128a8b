/*
 * Holds string constants for two wifi display permission names and one media-mounted intent
 * action, all nested in a static permission class.
 */
package com.apps.screenmirroring;

public final class Manifest {
    public static final class permission {
        public static final String CONFIGURE_WIFI_DISPLAY = "android.permission.CONFIGURE_WIFI_DISPLAY";
        public static final String CONTROL_WIFI_DISPLAY = "android.permission.CONTROL_WIFI_DISPLAY";
        public static final String MEDIA_MOUNTED = "android.intent.action.MEDIA_MOUNTED";
    }
}
