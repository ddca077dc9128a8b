package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_model;

import java.io.Serializable;

/**
 * One video row from MediaStore. Serializable because the whole list goes to the player as an
 * Intent extra. duration holds milliseconds as text; dateTaken is milliseconds since the epoch.
 */
public class screenmirror_video_VideoDetails implements Serializable {

    /**
     * Fixed, so that a list serialized into an Intent extra reads back under the same class shape.
     */
    private static final long serialVersionUID = 1L;

    public int imageId;
    public String path;
    public long dateTaken;
    public String resolution;
    public String size;
    public String displayname;
    /**
     * Held as text, so it has to be parsed to a number before it goes to getDurationString.
     */
    public String duration;

    /**
     * bucketId and bucketName, the thumbnail path and the selection flag are taken in the shape the
     * loader passes them, but not kept: nothing reads them.
     */
    public screenmirror_video_VideoDetails(int imageId, int bucketId, String bucketName, String path, long dateTaken, String resolution, String size, String displayname, String duration, String thumbPath, int selected) {
        this.imageId = imageId;
        this.path = path;
        this.dateTaken = dateTaken;
        this.resolution = resolution;
        this.size = size;
        this.displayname = displayname;
        this.duration = duration;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }
}
