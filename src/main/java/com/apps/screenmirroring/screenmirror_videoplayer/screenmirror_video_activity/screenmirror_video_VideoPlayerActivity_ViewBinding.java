/*
 * Connects a video player activity's fields to views in its layout and routes their clicks into
 * one handler, then undoes all of it on request. The constructor looks up each view by resource id
 * under a root view and stores it in a field of the target activity. Ten of the clickable views
 * get a debouncing click listener that forwards the clicked view to the activity's onViewClicked.
 * The binding keeps its own reference to each clickable view so that unbind can later detach those
 * listeners. unbind must be called at most once, and only after construction has finished.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.apps.screenmirroring.R;
import com.takwolf.android.aspectratio.AspectRatioLayout;

/**
 * Keeps the activity and the clickable views between binding and unbinding; after unbind, every
 * one of these references is null.
 */
public class screenmirror_video_VideoPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind checks it to detect a second call.
     */
    private screenmirror_video_VideoPlayerActivity target;
    /**
     * Held only so unbind can remove the listener from the same view instance it was set on, even
     * after the activity's field has been cleared.
     */
    private View menuOptionView;
    private View imgLockView;
    private View videoPreviousView;
    private View btnPlayPauseView;
    private View videoNextView;
    private View cropView;
    private View screenLock1View;
    private View screenRotateView;
    private View videoListView;
    private View backActivityView;

    /**
     * Uses the window's decor view as the search root, so every id below is looked up across the
     * activity's whole window.
     */
    public screenmirror_video_VideoPlayerActivity_ViewBinding(screenmirror_video_VideoPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup fails with an exception if the id is missing from the view tree under
     * source, so a layout change that drops or renames one of these ids breaks construction rather
     * than leaving a field null.
     */
    public screenmirror_video_VideoPlayerActivity_ViewBinding(screenmirror_video_VideoPlayerActivity target, View source) {
        this.target = target;

        target.mPositionTextView = Utils.findRequiredViewAsType(source, R.id.mPositionTextView, "field 'mPositionTextView'", TextView.class);
        target.viewForward = Utils.findRequiredViewAsType(source, R.id.view_forward, "field 'viewForward'", TextView.class);
        target.viewBackward = Utils.findRequiredViewAsType(source, R.id.view_backward, "field 'viewBackward'", TextView.class);
        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
        // Finding the view and casting it are separate steps here because the uncast View is also
        // kept in menuOptionView for unbind, and it receives the listener.
        View view = Utils.findRequiredView(source, R.id.menu_option, "field 'menuOption' and method 'onViewClicked'");
        target.menuOption = Utils.castView(view, R.id.menu_option, "field 'menuOption'", ImageView.class);
        this.menuOptionView = view;
        // Every click listener in this constructor sends the clicked view to the same
        // target.onViewClicked, which tells the sources apart by view; ButterKnife's debouncing
        // base class routes taps through doClick instead of onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.control = Utils.findRequiredViewAsType(source, R.id.control, "field 'control'", LinearLayout.class);
        target.videoToolbar = Utils.findRequiredViewAsType(source, R.id.video_toolbar, "field 'videoToolbar'", RelativeLayout.class);
        target.videoPlayerControl = Utils.findRequiredViewAsType(source, R.id.video_view_control, "field 'videoPlayerControl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.img_lock, "field 'imgLock' and method 'onViewClicked'");
        target.imgLock = Utils.castView(view, R.id.img_lock, "field 'imgLock'", ImageView.class);
        this.imgLockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_previous, "field 'videoPrevious' and method 'onViewClicked'");
        target.videoPrevious = Utils.castView(view, R.id.video_previous, "field 'videoPrevious'", ImageView.class);
        this.videoPreviousView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPlayPause, "field 'btnPlayPause' and method 'onViewClicked'");
        target.btnPlayPause = Utils.castView(view, R.id.btnPlayPause, "field 'btnPlayPause'", ImageView.class);
        this.btnPlayPauseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_next, "field 'videoNext' and method 'onViewClicked'");
        target.videoNext = Utils.castView(view, R.id.video_next, "field 'videoNext'", ImageView.class);
        this.videoNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.crop, "field 'crop' and method 'onViewClicked'");
        target.crop = Utils.castView(view, R.id.crop, "field 'crop'", ImageView.class);
        this.cropView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only as fields, with no listener, need no matching View reference in this
        // class.
        target.videoplayControl = Utils.findRequiredViewAsType(source, R.id.videoplay_control, "field 'videoplayControl'", LinearLayout.class);
        target.videoControl = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'videoControl'", LinearLayout.class);
        target.mainView = Utils.findRequiredViewAsType(source, R.id.main_view, "field 'mainView'", RelativeLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
        target.positionText = Utils.findRequiredViewAsType(source, R.id.position, "field 'positionText'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.screen_lock1, "field 'screenLock1' and method 'onViewClicked'");
        target.screenLock1 = Utils.castView(view, R.id.screen_lock1, "field 'screenLock1'", ImageView.class);
        this.screenLock1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.screen_rotate, "field 'screenRotate' and method 'onViewClicked'");
        target.screenRotate = Utils.castView(view, R.id.screen_rotate, "field 'screenRotate'", ImageView.class);
        this.screenRotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.screenRotate1 = Utils.findRequiredViewAsType(source, R.id.screen_rotate1, "field 'screenRotate1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.videoList, "field 'videoList' and method 'onViewClicked'");
        target.videoList = Utils.castView(view, R.id.videoList, "field 'videoList'", ImageView.class);
        this.videoListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cropInfo = Utils.findRequiredViewAsType(source, R.id.cropInfo, "field 'cropInfo'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", AspectRatioLayout.class);
        // This view gets a click handler but no activity field, so unbind only detaches its
        // listener.
        view = Utils.findRequiredView(source, R.id.backActivity, "method 'onViewClicked'");
        this.backActivityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, because target has already been nulled by the
     * first.
     */
    @Override
    public void unbind() {
        screenmirror_video_VideoPlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the stored target first makes any later unbind take the exception branch.
            this.target = null;

            // Nulls every view field that the constructor assigned on the activity.
            target.mPositionTextView = null;
            target.viewForward = null;
            target.viewBackward = null;
            target.videoTitle = null;
            target.menuOption = null;
            target.control = null;
            target.videoToolbar = null;
            target.videoPlayerControl = null;
            target.imgLock = null;
            target.videoPrevious = null;
            target.btnPlayPause = null;
            target.videoNext = null;
            target.crop = null;
            target.videoplayControl = null;
            target.videoControl = null;
            target.mainView = null;
            target.seekBar = null;
            target.positionText = null;
            target.duration = null;
            target.screenLock1 = null;
            target.screenRotate = null;
            target.screenRotate1 = null;
            target.videoList = null;
            target.cropInfo = null;
            target.frameLayout = null;
            // The listeners must be removed through the views saved in this binding; the matching
            // activity fields were already set to null above, so they cannot be used for this.
            this.menuOptionView.setOnClickListener(null);
            this.menuOptionView = null;
            this.imgLockView.setOnClickListener(null);
            this.imgLockView = null;
            this.videoPreviousView.setOnClickListener(null);
            this.videoPreviousView = null;
            this.btnPlayPauseView.setOnClickListener(null);
            this.btnPlayPauseView = null;
            this.videoNextView.setOnClickListener(null);
            this.videoNextView = null;
            this.cropView.setOnClickListener(null);
            this.cropView = null;
            this.screenLock1View.setOnClickListener(null);
            this.screenLock1View = null;
            this.screenRotateView.setOnClickListener(null);
            this.screenRotateView = null;
            this.videoListView.setOnClickListener(null);
            this.videoListView = null;
            this.backActivityView.setOnClickListener(null);
            this.backActivityView = null;
        }
    }
}
