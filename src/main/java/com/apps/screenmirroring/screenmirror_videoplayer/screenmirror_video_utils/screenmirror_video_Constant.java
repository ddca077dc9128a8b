/*
 * Holds the string constants shared by the video player, plus the mutable bucketid that the bucket
 * video loader reads when a folder load starts.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils;

public class screenmirror_video_Constant {

    public static final String Video_Path = "video_path";
    public static final String Video_Name = "video_namer";

    /**
     * Set this before calling loadBucketVideoMedia; each load copies it once at start.
     */
    public static int bucketid;
    public static final String BUCKET_ID = "bucketid";
    public static final String Album="album";
    /**
     * Holds the same text as Album, so both constants name one key.
     */
    public static final String INTENT_EXTRA_ALBUM = "album";
    public static final String Video="videolist";

    public static final String Video_Position="Position";

    /**
     * These strings are not final and can be reassigned at runtime.
     */
    public static String Video_Play_Ask="ask_every_time";
    public static String Video_Play_Resume="resume_video";
    public static String Video_Play_StartOver="startfrom_begining";

    public static String Video_Play_Setting="video_play_setting";
    public static String Video_Replay_Setting="video_replay_setting";

    public static String Video_Repeat_None="video_repeat_none";
    public static String Video_Repeat_All="video_repeat_all";
    public static String Video_Repeat_Once="video_repeat_once";

    public static String First_Time="first_time";
    public static final String Intent_From="intent_from";

    public static String Video_List="video_last";
    public static String Video_Duration="video_duration";

}
