/*
 * Loads the videos of one MediaStore bucket on a background thread and hands the list to a
 * listener on the main thread through the application handler. The caller sets
 * screenmirror_video_Constant.bucketid and the listener before calling loadBucketVideoMedia, and
 * both are captured when the load starts. The worker queries every external video, keeps rows
 * whose bucket id matches and whose path does not end in ".gif", and posts the result. If the
 * query fails, the stack trace is printed and whatever was collected so far, possibly an empty
 * list, is still delivered.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import com.apps.screenmirroring.screenmirror_MyApplication;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_model.screenmirror_video_VideoDetails;

import java.util.ArrayList;

public class screenmirror_video_BucketVideoController {
    /**
     * The bucket id most recently requested, copied from screenmirror_video_Constant.bucketid at
     * the start of each load.
     */
    static int BucketId;
    /**
     * Column indices are looked up by name below, so the order of this projection does not matter.
     */
    private final static String[] projectionVideos = {
            BaseColumns._ID, MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION
    };
    /**
     * The current listener; a load only delivers its result if this still holds the listener it
     * captured at start.
     */
    public static loadFolderVideoMediaInterface loadfoldervideomediainterface;

    private static Context context;


    /**
     * Returns at once; the query and filtering run on a new thread for every call, so overlapping
     * calls run in parallel.
     */
    public static void loadBucketVideoMedia(final Context context) {
        screenmirror_video_BucketVideoController.context = context;
        // The bucket to match and the listener are read once, before the worker thread starts,
        // so a load started later for another folder doesn't change this one.
        BucketId = screenmirror_video_Constant.bucketid;
        final int bucket = BucketId;
        final loadFolderVideoMediaInterface listener = loadfoldervideomediainterface;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<screenmirror_video_VideoDetails> arrVideoDetails = new ArrayList<>();
                Cursor c = null;
                try {
                    // Video files
                    c = MediaStore.Video.query(screenmirror_MyApplication.applicationContext.getContentResolver(),
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideos);

                    if (c != null) {
                        int _id = c
                                .getColumnIndex(BaseColumns._ID);
                        int bucket_id = c
                                .getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
                        int bucket_display_name = c
                                .getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                        int data = c
                                .getColumnIndex(MediaStore.Video.Media.DATA);
                        int date_taken = c
                                .getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
                        int resolution = c
                                .getColumnIndex(MediaStore.Video.Media.RESOLUTION);
                        int size = c
                                .getColumnIndex(MediaStore.Video.Media.SIZE);
                        int disname = c
                                .getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        int duration = c
                                .getColumnIndex(MediaStore.Video.Media.DURATION);

                        if (c.getCount() >= 1) {
                            while (c.moveToNext()) {
                                int imageId = c.getInt(_id);
                                int bucketId = c.getInt(bucket_id);
                                String bucketName = c.getString(bucket_display_name);
                                String videoPath = c.getString(data);
                                long date = c.getLong(date_taken);
                                String Resolution = c.getString(resolution);
                                // Size and duration are read as text with getString, so they reach
                                // screenmirror_video_VideoDetails as strings.
                                String Size = c.getString(size);
                                String Disname = c.getString(disname);
                                String Duration = c.getString(duration);
                                // For "/a/clip.gif" the substring from the last dot is ".gif", so
                                // the row is skipped; "/a/clip.mp4" gives ".mp4" and is kept. The
                                // comparison is case-sensitive, so ".GIF" is kept.
                                if (bucket == bucketId && !videoPath.substring(videoPath.lastIndexOf(".")).equals(".gif")) {
                                    arrVideoDetails.add(new screenmirror_video_VideoDetails(imageId, bucketId, bucketName, videoPath, date, Resolution, Size, Disname, Duration, null, 0));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null) {
                        try {
                            // Closing happens in finally so the cursor is released even after a
                            // failed read, and a failure while closing is only logged.
                            c.close();
                        } catch (Exception e) {
                            Log.e("tmessages", e.toString());
                        }
                    }
                }
                // The list is built on the worker thread and only read by the listener after this
                // post, on the main thread.
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result goes to the listener set when the load started, and only
                        // while it is still the current one; otherwise it is dropped.
                        if (listener != null && listener == loadfoldervideomediainterface) {
                            listener.loadVideo(arrVideoDetails);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * A delay of 0 posts immediately; any other value is passed to postDelayed in milliseconds.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            screenmirror_MyApplication.applicationHandler.post(runnable);
        } else {
            screenmirror_MyApplication.applicationHandler.postDelayed(runnable, delay);
        }
    }

    public static loadFolderVideoMediaInterface getLoadfoldervideomediainterface() {
        return loadfoldervideomediainterface;
    }

    /**
     * Replacing the listener while a load is running causes that load's result to be dropped by
     * the identity check at delivery.
     */
    public static void setLoadfoldervideomediainterface(loadFolderVideoMediaInterface loadfoldervideomediainterface_) {
        loadfoldervideomediainterface = loadfoldervideomediainterface_;
    }

    /**
     * Called on the main thread with the filtered list, which is empty when nothing matched.
     */
    public interface loadFolderVideoMediaInterface {
        void loadVideo(ArrayList<screenmirror_video_VideoDetails> arrVideoDetails);
    }
}
