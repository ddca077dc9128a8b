/*
 * Builds the list of video folders from MediaStore on a background thread, one entry per distinct
 * bucket id. The name, cover path, parent folder and id of each entry come from the first row seen
 * for that bucket. A second query per bucket collects all of its video paths. The finished list is
 * posted to the main thread and given to whichever listener is set when the posted task runs; a
 * failed query still delivers the entries built so far.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.util.Log;

import com.apps.screenmirroring.screenmirror_MyApplication;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_model.screenmirror_video_VideoAlbum;

import java.io.File;
import java.util.ArrayList;

public class screenmirror_video_PhoneVideoAlbumController {
    private static Context context;
    public static loadAllVideoAlbumMediaInterface loadallvideoalbummediainterface;


    public static void loadAllVideoAlbum(final Context context) {
        screenmirror_video_PhoneVideoAlbumController.context = context;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<screenmirror_video_VideoAlbum> folderListArray = new ArrayList<>();
                // Bucket ids already turned into albums; rows with ids A, B, A give two albums,
                // with A's fields taken from its first row.
                ArrayList<String> addedBucketIds = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // There is no selection or sort order, so every external video is returned in
                    // the provider's default order, which decides which row counts as first for a
                    // bucket.
                    cursor = screenmirror_MyApplication.applicationContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{
                            BaseColumns._ID, MediaStore.Video.Media.BUCKET_ID,
                            MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Get the field values
                            screenmirror_video_VideoAlbum album = new screenmirror_video_VideoAlbum();
                            // The bucket id is kept as a string, since it serves both as the
                            // de-duplication key and as the selection argument of the per-bucket
                            // query.
                            album.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                            if (!addedBucketIds.contains(album.bucket_id)) {
                                album.foldername = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                                // The cover is the full path of the bucket's first video, not a
                                // separate thumbnail file.
                                album.coverThumb = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                // For "/storage/emulated/0/Movies/a.mp4" this gives
                                // "/storage/emulated/0/Movies".
                                album.folderPath = getParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                                album.id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                                // Runs a nested query on this worker thread while the outer cursor
                                // is still open, once for each new bucket.
                                album.pathlist = getBucketVideoPaths(album.bucket_id + "");
                                folderListArray.add(album);
                                addedBucketIds.add(album.bucket_id);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            Log.e("messages", e.toString());
                        }
                    }
                }
                runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // The listener field is read when the task runs on the main thread, so a
                        // listener set after the load started still receives the result; if it is
                        // null, the result is dropped.
                        if (loadallvideoalbummediainterface != null) {
                            loadallvideoalbummediainterface.loadAlbum(folderListArray);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Binds the bucket id to the "?" placeholder and collects the DATA path of every row in
     * provider order, returning an empty list when the bucket has no videos. It runs synchronously
     * on the calling thread.
     */
    public static ArrayList<String> getBucketVideoPaths(String bucket_id) {
        ArrayList<String> cover = new ArrayList<String>();
        Cursor cursor = screenmirror_MyApplication.applicationContext.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME},
                MediaStore.Video.Media.BUCKET_ID + " = ?",
                new String[]{bucket_id}, null);
        if (cursor.moveToFirst()) {
            int colData = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            do {
                String data = cursor.getString(colData);
                cover.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return cover;
    }

    public static String getParentPath(String path) {
        // A relative path is first resolved against the current directory; for the root path the
        // parent is null.
        return new File(path).getAbsoluteFile().getParent();
    }

    public static loadAllVideoAlbumMediaInterface getLoadallvideoalbummediainterface() {
        return loadallvideoalbummediainterface;
    }

    public static void setLoadallvideoalbummediainterface(loadAllVideoAlbumMediaInterface loadallVideoAlbumMediaInterface) {
        loadallvideoalbummediainterface = loadallVideoAlbumMediaInterface;
    }

    public interface loadAllVideoAlbumMediaInterface {
        void loadAlbum(ArrayList<screenmirror_video_VideoAlbum> folderListArray);
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    /**
     * Same as the bucket controller: a delay of 0 posts immediately, and any other value is a
     * delay in milliseconds.
     */
    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            screenmirror_MyApplication.applicationHandler.post(runnable);
        } else {
            screenmirror_MyApplication.applicationHandler.postDelayed(runnable, delay);
        }
    }
}
