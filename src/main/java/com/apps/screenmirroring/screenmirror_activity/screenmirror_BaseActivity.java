package com.apps.screenmirroring.screenmirror_activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Api_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Utils;

import java.io.File;
import java.io.IOException;

/**
 * Base of every screen: the ad helpers of Screenc_Ads_Api_Class plus store links, sharing, app
 * folders on external storage and MediaStore upkeep for copied or renamed files.
 */
public class screenmirror_BaseActivity extends Screenc_Ads_Api_Class {

    /**
     * The package name is appended here, both for the rating fallback and for the shared text.
     */
    private static final String STORE_PAGE_URL = "https://play.google.com/store/apps/details?id=";

    /**
     * Opens the url (a store or developer page) in whatever app handles it.
     */
    public void toMoreApp(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No app found to open the link.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens this app's page in the Play Store app, or in a browser when the Play Store app is
     * missing.
     */
    public void rateApp() {
        try {
            Screenc_AppConstant.mRateApp(this, getPackageName());
        } catch (ActivityNotFoundException e) {
            toMoreApp(STORE_PAGE_URL + getPackageName());
        }
    }

    /**
     * Shares the app's name and store link through the system share sheet.
     */
    public void shareapp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getApplicationInfo().loadLabel(getPackageManager()).toString());
        share.putExtra(Intent.EXTRA_TEXT, STORE_PAGE_URL + getPackageName());
        startActivity(Intent.createChooser(share, "Share via"));
    }

    /**
     * Makes the folder name at the top of external storage when missing and returns its path.
     */
    public static String makeAppFolder(String name) {
        File folder = new File(Environment.getExternalStorageDirectory(), name);
        // mkdirs also makes missing parents. Its result is not checked, so the path is returned
        // whether or not the folder exists.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Makes the folder name inside parent when missing and returns its path.
     */
    public static String makeSubAppFolder(String parent, String name) {
        File folder = new File(parent, name);
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Has the media scanner look at the new file so gallery apps list it.
     */
    public static void refreshGallery(Context context, String path) {
        screenmirror_video_Utils.scanMedia(path, context);
    }

    /**
     * Adds a MediaStore row for the file unless one already names its path; images go to the image
     * table, everything else to the video table.
     */
    public static void addimggallery(String path, Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri filesUri = MediaStore.Files.getContentUri("external");
            // Matches on DATA across all files, so an existing row in either the image or the
            // video table counts as known.
            Cursor cursor = resolver.query(filesUri, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
            // A null cursor falls through to the insert below, just as an empty one does.
            if (cursor != null) {
                boolean known = cursor.moveToFirst();
                cursor.close();
                if (known) {
                    return;
                }
            }
            File file = new File(path);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()));
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so the same clock is
            // divided by 1000 for one and not for the other.
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
            if (mimeType != null) {
                values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
            }
            Uri table = mimeType != null && mimeType.startsWith("image/")
                    ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            resolver.insert(table, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the MediaStore row of the file, matching its canonical path first and its absolute
     * path when that differs and nothing matched.
     */
    public static void deleteFileFromMediaStore(File file, Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Uri filesUri = MediaStore.Files.getContentUri("external");
            String canonicalPath;
            try {
                // A symlinked or relative path can differ from the stored one, so the canonical
                // form is tried first and the absolute form second.
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                canonicalPath = file.getAbsolutePath();
            }
            int deleted = resolver.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", new String[]{canonicalPath});
            String absolutePath = file.getAbsolutePath();
            // The second delete runs only when the first removed nothing and the two paths differ,
            // so the same path is never deleted twice.
            if (deleted == 0 && !absolutePath.equals(canonicalPath)) {
                resolver.delete(filesUri, MediaStore.MediaColumns.DATA + "=?", new String[]{absolutePath});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
