package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.Locale;

/**
 * Small helpers for the video screens: media scanning and time labels.
 */
public class screenmirror_video_Utils {

    /**
     * Asks the media scanner to look at the path again, so MediaStore adds, updates or (for a
     * deleted file) drops its row. The scan runs asynchronously.
     */
    public static void scanMedia(String path, Context context) {
        // The application context is passed so the scanner connection does not keep an activity
        // alive while it scans.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Formats milliseconds as "mm:ss", or "h:mm:ss" from one hour up, with a leading "-" when
     * negative is set. For example 65000 gives "01:05" and 3723000 gives "1:02:03".
     */
    public static String getDurationString(long millis, boolean negative) {
        // Integer division drops the part below a second: 1999 ms shows as "00:01".
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        String text;
        if (hours > 0) {
            text = String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            text = String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
        return (negative ? "-" : "") + text;
    }
}
