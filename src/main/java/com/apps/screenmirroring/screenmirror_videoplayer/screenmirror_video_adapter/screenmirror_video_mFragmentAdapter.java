package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_adapter;

import android.widget.BaseAdapter;

/**
 * Common base of the album grid and video grid adapters; each subclass supplies its own count,
 * items and views.
 */
public abstract class screenmirror_video_mFragmentAdapter extends BaseAdapter {
}
