package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Puts a video's thumbnail into an ImageView by its MediaStore row id. Glide decodes the frame off
 * the main thread and drops a request whose view was reused for another row meanwhile.
 */
public class screenmirror_video_VideoThumbLoader {
    private Context mContext;

    public screenmirror_video_VideoThumbLoader(Context context) {
        this.mContext = context;
    }

    /**
     * videoId is the MediaStore _ID as text. The placeholder (may be null) shows while loading and
     * stays when the video has no thumbnail or the id is not a number.
     */
    public void displayImage(String videoId, Context context, ImageView imageView, Drawable placeholder) {
        // The per-call context is preferred so Glide ties the request to that screen's lifecycle;
        // the stored context is used when it is null.
        Context glideContext = context != null ? context : mContext;
        long id;
        try {
            id = Long.parseLong(videoId);
        } catch (NumberFormatException e) {
            // Clearing first cancels any load still bound to a reused view, so an older thumbnail
            // cannot land after the placeholder.
            Glide.with(glideContext).clear(imageView);
            imageView.setImageDrawable(placeholder);
            return;
        }
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
        Glide.with(glideContext).load(uri).placeholder(placeholder).error(placeholder).into(imageView);
    }
}
