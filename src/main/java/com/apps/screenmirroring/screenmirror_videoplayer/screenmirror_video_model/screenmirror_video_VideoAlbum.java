package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_model;

import java.util.ArrayList;

/**
 * One MediaStore video bucket: its id and name, the first video as cover, that video's folder,
 * its row id, and the paths of every video in the bucket.
 */
public class screenmirror_video_VideoAlbum {

    public String bucket_id;
    public String foldername;
    /**
     * Path of the first video in the bucket; pathlist holds every video, the cover included.
     */
    public String coverThumb;
    public String folderPath;
    public String id;
    public ArrayList<String> pathlist;
}
