/*
 * Plays a local video from a path in the launching intent and steps through a list of videos,
 * remembering where each was left. One touch listener turns drags into seeking, brightness or
 * volume changes, and turns taps into toggling the controls or ten-second skips. Next, previous
 * and repeat-all walk either the intent's list or BucketVideoActivity's static list, chosen by
 * from_video_list. Resume positions live in two parallel preference lists that check_same_video
 * reloads and searches. video_path and video_name must be set before initializePlayer, which
 * starts, resumes or asks according to a stored setting.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_activity.screenmirror_BaseActivity;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_adapter.screenmirror_video_BottomListAdapter;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_model.screenmirror_video_VideoDetails;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Constant;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Preferenc;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Utils;
import com.facebook.ads.NativeAdLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.takwolf.android.aspectratio.AspectRatioLayout;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.protyposis.android.mediaplayer.MediaPlayer;
import net.protyposis.android.mediaplayer.VideoView;


/**
 * Implements OnClickDialogDismiss so the bottom-sheet list adapter can call back into
 * bottomDialogDismiss and close the sheet it is shown in. Player state, gesture state and the
 * preference-backed history are plain fields shared by the listeners created in onCreate.
 */
public class screenmirror_video_VideoPlayerActivity extends screenmirror_BaseActivity implements screenmirror_video_BottomListAdapter.OnClickDialogDismiss {


    /**
     * Replaced in onCreate by the intent's "ArrayList" extra. Next, previous and repeat-all index
     * it only when from_video_list is true, while openVideoList always shows it.
     */
    public static ArrayList<screenmirror_video_VideoDetails> arrayVideoDetails = new ArrayList<>();
    /**
     * Assigned in onCreate from the layout; being public and static, it can also be reached from
     * outside this activity.
     */
    public static VideoView videoPlayer;
    /**
     * Key under which each brightness-drag step stores the 0..100 level in the default shared
     * preferences; this class only writes it.
     */
    private static final String BETTER_VIDEO_PLAYER_BRIGHTNESS = "BETTER_VIDEO_PLAYER_BRIGHTNESS";
    private static final String TAG = "Mirror_VideoPlayerActivity";

    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.screen_lock1)
    ImageView screenLock1;
    @BindView(R.id.screen_rotate1)
    ImageView screenRotate1;
    @BindView(R.id.videoList)
    ImageView videoList;
    @BindView(R.id.video_previous)
    ImageView videoPrevious;
    @BindView(R.id.btnPlayPause)
    ImageView btnPlayPause;
    @BindView(R.id.video_next)
    ImageView videoNext;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.position)
    TextView positionText;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.video_view_control)
    LinearLayout videoPlayerControl;
    @BindView(R.id.screen_rotate)
    ImageView screenRotate;
    @BindView(R.id.video_toolbar)
    RelativeLayout videoToolbar;
    @BindView(R.id.frameLayout)
    AspectRatioLayout frameLayout;
    @BindView(R.id.cropInfo)
    TextView cropInfo;
    @BindView(R.id.video_control)
    LinearLayout videoControl;
    @BindView(R.id.control)
    LinearLayout control;
    @BindView(R.id.crop)
    ImageView crop;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    @BindView(R.id.menu_option)
    ImageView menuOption;
    @BindView(R.id.main_view)
    RelativeLayout mainView;
    @BindView(R.id.videoplay_control)
    LinearLayout videoplayControl;
    @BindView(R.id.mPositionTextView)
    TextView mPositionTextView;

    @BindView(R.id.view_forward)
    TextView viewForward;

    @BindView(R.id.view_backward)
    TextView viewBackward;

    screenmirror_video_BottomListAdapter listAdapter;
    ImageView imgBack;

    private ProgressDialog mProgressDialog;

    BottomSheetDialog mBottomSheetDialog;

    /**
     * Tracks whether toggleControls last showed the controls. It starts true and flips on each
     * single tap while unlocked.
     */
    Boolean control_visible = true;
    /**
     * Parallel lists loaded from the Video_List and Video_Duration preferences: the path at index
     * i was last left at the millisecond position at index i. Next and previous rewrite both
     * together whenever they save a position.
     */
    ArrayList<String> played_video_path = new ArrayList<>();
    ArrayList<Integer> played_video_duration = new ArrayList<>();
    screenmirror_video_Preferenc preferenc;
    String video_path, video_name;
    /**
     * Set by check_same_video to the stored position and to the index of the matching path.
     */
    int resume_duration, played_video_position;

    /**
     * Set in onCreate from the Intent_From extra. True picks arrayVideoDetails and false picks
     * BucketVideoActivity.arrayVideoDetails for next, previous and repeat-all.
     */
    Boolean from_video_list;
    /**
     * While true, toggleControls keeps only the lock controls reachable and seekTo ignores
     * double-tap and swipe seeks. Seek-bar drags call the player directly and still seek.
     */
    Boolean lock_video = false;
    /**
     * Index of the chosen speed, 0 to 4 for 0.5x, 0.75x, 1x, 1.5x and 2x. It is only recorded; the
     * rate itself is set on the player.
     */
    int selected_speed = 2;
    /**
     * Set by onConfigurationChanged; toggleControls uses it to choose between the landscape and
     * portrait control sets.
     */
    Boolean landscape = false;
    String language;
    /**
     * Index of the current video in whichever list from_video_list selects. It starts from the
     * Video_Position extra.
     */
    int video_position;
    private AudioManager am;
    /**
     * Captured in onBeforeMove at the start of each vertical drag; onMove offsets startVolume
     * within 0..maxVolume.
     */
    int maxVolume, startVolume;
    int maxBrightness;
    /**
     * Holds the duration read in onConfigurationChanged and onPause.
     */
    int tymduration;
    /**
     * Main-thread handler that carries both the aspect-label timeout and the delayed single-tap
     * runnable, so removeCallbacks on it can cancel a pending tap.
     */
    Handler mHandler;
    /**
     * NO_GESTURE until a drag passes SWIPE_THRESHOLD. A horizontal drag then becomes
     * SWIPE_GESTURE, and a vertical one is stored as DOUBLETAP_GESTURE.
     */
    private int initialGesture;
    /**
     * Point where the gesture was decided; later move deltas are measured from here instead of
     * from the down point.
     */
    private float decidedX, decidedY;
    /**
     * Display size in pixels, taken once in onCreate. It scales swipe distances and splits the
     * screen into halves for brightness, volume and double-tap direction.
     */
    private int mInitialTextureWidth, mInitialTextureHeight;
    /**
     * Milliseconds skipped by a double tap; 10000 gives the "10 seconds" label.
     */
    private int mDoubleTapSeekDuration = 10000;
    private final boolean doubleTapEnabled = true;
    /**
     * Time in ms of the last tap that started a single-tap wait. 0 means no tap yet, which keeps
     * the very first tap from counting as a double tap.
     */
    private long lastClick = 0;
    /**
     * Whether playback was running when a horizontal drag began, so onAfterMove resumes playback
     * only in that case.
     */
    private boolean mWasPlaying;
    /**
     * finalTime is the target position of a horizontal drag in ms. -1 means no seek is pending,
     * and onAfterMove seeks only when the value is 0 or more.
     */
    float diffTime = -1, finalTime = -1;
    private int mGestureType = 1; // 0 none, 1swipe, 2double tap
    private int mDoubleTap = 2; // 1any , 2forward backward
    /**
     * Window brightness at the start of a vertical drag, on the 0..100 scale.
     */
    int startBrightness;
    Window window;
    /**
     * orientationnew is the crop button's toggle: 0 asks for landscape on the next tap and 1 asks
     * for portrait. A landscape configuration change also sets it to 1.
     */
    int orientationnew = 0, orientation;
    public int itemWidth = 100;
    /**
     * 0 until a save starts. While it is 1, saveFile refuses further saves; a failed save resets
     * it.
     */
    private int oneTimeSave = 0;
    /**
     * Down position of the current touch; initialX also chooses brightness or volume for vertical
     * drags.
     */
    protected float initialX;
    protected float initialY;
    private static final int NO_GESTURE = 0;
    private static final int SWIPE_GESTURE = 1;
    private static final int DOUBLETAP_GESTURE = 2;
    /**
     * Pixels a finger must move on one axis before the drag is classified.
     */
    private static final int SWIPE_THRESHOLD = 100;
    boolean disableFlag = false;
    /**
     * mUpdateSeekbar reposts itself on this handler every 50 ms to follow playback; onPause
     * removes it.
     */
    Handler mSeekbarUpdateHandler;
    Runnable mUpdateSeekbar;
    /**
     * Two taps at most this many ms apart count as a double tap, and a single tap acts only after
     * this delay.
     */
    private static final long DOUBLE_TAP_THRESHOLD = 250;
    /**
     * Aspect step from 0 to 6, which resizeVideo advances before choosing a ratio.
     */
    private int mCurrentSize = 0;
    /**
     * Visibility to apply when a fade ends. Each animateViewFade call overwrites it, and the end
     * listener reads it when the animation finishes, not when it started.
     */
    private int viewVisibility;

    public screenmirror_video_VideoPlayerActivity() {
    }

    /**
     * Order matters: the layout is inflated and bound first, then the intent extras and list are
     * read and the listeners attached. Only after that does initializePlayer load the first video.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_activity_my_video_player);
        // Must follow setContentView; until bind runs, every @BindView field is null.
        ButterKnife.bind(this);

        imgBack = findViewById(R.id.backActivity);
        videoPlayer = findViewById(R.id.video_player);
        preferenc = new screenmirror_video_Preferenc(screenmirror_video_VideoPlayerActivity.this);

        Intent extras = getIntent();
        if (extras != null) {
            // Reads the path, the display name, the list index (default 0) and the serialized
            // video list passed by the launching screen.
            video_path = extras.getStringExtra(screenmirror_video_Constant.Video_Path);
            video_name = extras.getStringExtra(screenmirror_video_Constant.Video_Name);
            video_position = extras.getIntExtra(screenmirror_video_Constant.Video_Position, 0);
            // Unchecked cast of the serialized extra. If the extra is absent the list becomes
            // null, and openVideoList checks for that before building its adapter.
            arrayVideoDetails = (ArrayList<screenmirror_video_VideoDetails>) extras.getSerializableExtra("ArrayList");

            String intent_from = extras.getStringExtra(screenmirror_video_Constant.Intent_From);
            // Any Intent_From value other than Video makes next, previous and repeat-all use
            // BucketVideoActivity's static list.
            if (intent_from.equals(screenmirror_video_Constant.Video)) {
                from_video_list = true;
            } else {
                from_video_list = false;
            }
        }

        // For example, a 1080 x 2340 portrait display gives a 540 px split between the left and
        // right halves, and 1170 px as the half-height used by vertical drags.
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        mInitialTextureWidth = width;
        mInitialTextureHeight = height;

        // Created during onCreate on the main thread, so its messages and posted runnables run
        // there.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Message 4, posted by showInfo, hides the aspect label once its time is up.
                if (msg.what == 4) {
                    cropInfo.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // The hint overlay appears only while First_Time is not yet set. The flag is written at
        // once, so later launches skip it. landscape is still false at this point, so the portrait
        // hint is chosen.
        if (!preferenc.getBoolean(screenmirror_video_Constant.First_Time, false)) {
            mainView.setVisibility(View.VISIBLE);
            if (landscape) {
                mainView.setBackground(getResources().getDrawable(R.drawable.video_play_hint));
            } else {
                mainView.setBackground(getResources().getDrawable(R.drawable.video_play_hint_portrait));
            }

            preferenc.putBoolean(screenmirror_video_Constant.First_Time, true);
        }

        // Any touch on the overlay removes it, and the touch is consumed there.
        mainView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mainView.setBackground(null);
                mainView.setVisibility(View.GONE);
                return true;
            }
        });


        mSeekbarUpdateHandler = new Handler();
        mUpdateSeekbar = new Runnable() {
            @Override
            public void run() {
                // Setting progress from code calls onProgressChanged with fromUser false, so the
                // time text updates without seeking.
                seekBar.setProgress(videoPlayer.getCurrentPosition());
                mSeekbarUpdateHandler.postDelayed(this, 50);
            }
        };


        // Runs when a video ends. Repeat_Once restarts it at 0. Repeat_All moves to the next index
        // of the active list and loads it; at the end of the list it keeps the last index and
        // pauses. Any other setting leaves playback stopped at the end.
        videoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The setting is read on every completion, so a menu change takes effect when the
                // current video ends.
                if (preferenc.getString(screenmirror_video_Constant.Video_Replay_Setting).equals(screenmirror_video_Constant.Video_Repeat_Once)) {
                    mp.seekTo(0);
                    mp.start();
                } else if (preferenc.getString(screenmirror_video_Constant.Video_Replay_Setting).equals(screenmirror_video_Constant.Video_Repeat_All)) {
                    if (from_video_list) {
                        video_position++;
                        if (arrayVideoDetails.size() > video_position) {
                            screenmirror_video_VideoDetails videoDetails = arrayVideoDetails.get(video_position);
                            video_path = videoDetails.path;
                            video_name = videoDetails.displayname;
                            initializePlayer();
                        } else {
                            // Restores the index to the last item so that a later previous press
                            // steps back from there.
                            video_position = arrayVideoDetails.size() - 1;
                            videoPlayer.pause();
                        }


                    } else {
                        video_position++;
                        if (screenmirror_video_BucketVideoActivity.arrayVideoDetails.size() > video_position) {
                            screenmirror_video_VideoDetails videoDetails = screenmirror_video_BucketVideoActivity.arrayVideoDetails.get(video_position);
                            video_path = videoDetails.path;
                            video_name = videoDetails.displayname;
                            initializePlayer();
                        } else {
                            video_position = screenmirror_video_BucketVideoActivity.arrayVideoDetails.size() - 1;
                            videoPlayer.pause();
                        }
                    }
                }
            }
        });


        // Cached for the brightness gesture, which reads and writes the window's layout
        // attributes.
        window = getWindow();


        am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        // A single tap is posted with a delay so that a following second tap can cancel it as a double tap

        final Runnable futureClickRunnable = new Runnable() {
            public void run() {
                onClick();
            }
        };

        // Classifies each touch by how far it moves. Example: down at x 200, a move to x 320 gives
        // dx 120 > 100, so SWIPE_GESTURE is decided at 320 and onMove gets 120. A later move to x
        // 400 is measured from 320 and gives onMove(RIGHT, 80).
        videoPlayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        initialX = event.getX();
                        initialY = event.getY();
                        initialGesture = NO_GESTURE;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx, dy;
                        if (initialGesture == NO_GESTURE) {
                            dx = event.getX() - initialX;
                            dy = event.getY() - initialY;
                        } else {
                            dx = event.getX() - decidedX;
                            dy = event.getY() - decidedY;
                        }
                        // Horizontal is tested first, so when both axes pass 100 px in the same
                        // event the drag becomes a seek.
                        if (initialGesture == NO_GESTURE && Math.abs(dx) > SWIPE_THRESHOLD) {
                            initialGesture = SWIPE_GESTURE;
                            decidedX = event.getX();
                            decidedY = event.getY();
                            if (dx > 0) {
                                onBeforeMove(Direction.RIGHT);
                            } else {
                                onBeforeMove(Direction.LEFT);
                            }
                        } else if (initialGesture == NO_GESTURE && Math.abs(dy) > SWIPE_THRESHOLD) {
                            // Vertical drags reuse the DOUBLETAP_GESTURE value. onBeforeMove and
                            // onMove branch on the direction, not on this value.
                            initialGesture = DOUBLETAP_GESTURE;
                            decidedX = event.getX();
                            decidedY = event.getY();
                            if (dy > 0) {
                                onBeforeMove(Direction.DOWN);
                            } else {
                                onBeforeMove(Direction.UP);
                            }
                        }

                        // Moving back past the decision point flips the direction: a seek drag
                        // becomes LEFT once the finger returns left of decidedX, and onMove then
                        // gets the positive distance -dx.
                        if (initialGesture == SWIPE_GESTURE) {
                            if (dx > 0) {
                                onMove(Direction.RIGHT, dx);
                            } else {
                                onMove(Direction.LEFT, -dx);
                            }
                        } else if (initialGesture == DOUBLETAP_GESTURE) {
                            if (dy > 0) {
                                onMove(Direction.DOWN, dy);
                            } else {
                                onMove(Direction.UP, -dy);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (initialGesture == NO_GESTURE) {
                            // check for a double tap on the video
                            Log.e(TAG, "DoubleTap: first true ");
                            // Example: a tap at 1000 ms sets lastClick and schedules the single
                            // tap for 1250 ms. A second tap at 1180 ms is 180 ms later, so it
                            // cancels that callback and skips instead. lastClick is not reset
                            // afterwards.
                            if (System.currentTimeMillis() - lastClick <= DOUBLE_TAP_THRESHOLD && lastClick != 0) {
                                Log.e(TAG, "onTouch: second true");
                                mHandler.removeCallbacks(futureClickRunnable);
                                onDoubleTap(event);
                            } else {

                                Log.e(TAG, "Second: second false " + (System.currentTimeMillis() - lastClick) + " " + DOUBLE_TAP_THRESHOLD);
                                // Starts a new pairing window at this tap.
                                lastClick = System.currentTimeMillis();
                                Log.e(TAG, "onTouch: third true");
                                // delay feasible click action as if it was a double tap
                                mHandler.postDelayed(futureClickRunnable, DOUBLE_TAP_THRESHOLD);
                            }
                        } else {
                            // Ends a drag: onAfterMove applies any pending seek and hides the
                            // label, then the gesture is cleared for the next touch.
                            onAfterMove();
                            initialGesture = NO_GESTURE;
                        }
                        break;
                }
                // Consuming ACTION_DOWN is what makes Android deliver the MOVE and UP events of
                // the same touch to this listener.
                return true;
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Shows the player's current position, not the progress value, as minutes and
                // seconds within the hour. For example, 3,725,000 ms (1 h 2 min 5 s) gives 62 - 60
                // = 2 minutes and 3725 - 3720 = 5 seconds, "02:05", so hours are dropped.
                String mSec = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes((long) videoPlayer.getCurrentPosition()) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) videoPlayer.getCurrentPosition())),
                        TimeUnit.MILLISECONDS.toSeconds((long) videoPlayer.getCurrentPosition()) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) videoPlayer.getCurrentPosition())));

                positionText.setText(mSec);

                // Only user drags seek; the 50 ms loop moves the bar without seeking.
                if (fromUser) {
                    videoPlayer.seekTo(progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // initializePlayer also calls stopPlayback before loading video_path.
        videoPlayer.pause();
        initializePlayer();

    }

    /**
     * Called by screenmirror_video_BottomListAdapter. The sheet exists only after openVideoList
     * has run, hence the null check.
     */
    @Override
    public void bottomDialogDismiss() {
        if (mBottomSheetDialog != null && mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.dismiss();
        }
    }


    /**
     * Runs 250 ms after a tap that no second tap followed.
     */
    private void onClick() {
        toggleControls();
    }

    /**
     * Branches on Video_Play_Setting. Ask with a stored entry shows showResumeDialog and leaves
     * the player stopped until a choice is made. Resume seeks to the stored position when one
     * exists. Everything else, including Ask for a video with no entry, plays from the start.
     * check_same_video sets played_video_position, which the resume seeks read.
     */
    private void initializePlayer() {
        // Stops the previous video before a new URI is set.
        videoPlayer.stopPlayback();

        // && short-circuits, so check_same_video runs here only for the Ask setting; for Ask
        // without an entry, control falls past the Resume test to the last branch.
        if (preferenc.getString(screenmirror_video_Constant.Video_Play_Setting).equals(screenmirror_video_Constant.Video_Play_Ask) && check_same_video(video_path)) {
            showResumeDialog();

        } else if (preferenc.getString(screenmirror_video_Constant.Video_Play_Setting).equals(screenmirror_video_Constant.Video_Play_Resume)) {

            if (check_same_video(video_path)) {

                try {
                    videoPlayer.setVideoURI(Uri.parse(video_path));
                    videoTitle.setText(video_name);
                    // When the media is ready, this starts playback, sizes the seek bar to the
                    // duration in ms, starts the 50 ms update loop and shows the total time in the
                    // same mm:ss form as the position text.
                    videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            seekBar.setMax((int) mp.getDuration());

                            mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);

                            String mSec = String.format("%02d:%02d",
                                    TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration()) -
                                            TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mp.getDuration())),
                                    TimeUnit.MILLISECONDS.toSeconds((long) mp.getDuration()) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration())));

                            duration.setText(mSec);
                        }
                    });

                    videoPlayer.start();
                    // Seeks to the millisecond position saved for this path, at the index
                    // check_same_video found. Exceptions from the lookup or the seek are printed
                    // and not rethrown.
                    videoPlayer.seekTo(played_video_duration.get(played_video_position));

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                videoPlayer.setVideoURI(Uri.parse(video_path));
                videoTitle.setText(video_name);
                videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();

                        seekBar.setMax((int) mp.getDuration());

                        mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);

                        String mSec = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration()) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mp.getDuration())),
                                TimeUnit.MILLISECONDS.toSeconds((long) mp.getDuration()) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration())));

                        duration.setText(mSec);
                    }
                });

                // No stored entry for this path, so playback starts at 0.
                videoPlayer.start();
            }

        } else {
            // Every setting other than Ask-with-entry and Resume ends up here.
            videoPlayer.setVideoURI(Uri.parse(video_path));
            videoTitle.setText(video_name);

            videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();

                    seekBar.setMax((int) mp.getDuration());

                    mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);


                    String mSec = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration()) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mp.getDuration())),
                            TimeUnit.MILLISECONDS.toSeconds((long) mp.getDuration()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration())));

                    duration.setText(mSec);
                }
            });

            videoPlayer.start();
        }
    }


    /**
     * Non-cancelable, so back or an outside touch cannot close it; only start over or resume does.
     * It relies on played_video_position having been set by the check_same_video call in
     * initializePlayer.
     */
    private void showResumeDialog() {

        Dialog dialog = new Dialog(screenmirror_video_VideoPlayerActivity.this, R.style.ThemeWithCorners2);
        // Transparent window background, and a full-width, content-height layout applied after
        // setContentView.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.screenmirror_dialog_play_setting);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        TextView video_name_s = dialog.findViewById(R.id.dialog_video_name);
        ImageView start_over = dialog.findViewById(R.id.start_over);
        ImageView resume = dialog.findViewById(R.id.resume);
        video_name_s.setText(video_name);
        NativeAdLayout native_banner_ad_container = dialog.findViewById(R.id.native_banner_ad_container);
        // Fills the dialog's native ad container through Screenc_Ads_Manage_Class.
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(native_banner_ad_container, screenmirror_video_VideoPlayerActivity.this, 150,true);

        // Loads the same path and plays from 0, ignoring the stored position.
        start_over.setOnClickListener(v -> {
            videoPlayer.setVideoURI(Uri.parse(video_path));
            videoTitle.setText(video_name);
            videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();

                    seekBar.setMax((int) mp.getDuration());

                    mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);


                    String mSec = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration()) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mp.getDuration())),
                            TimeUnit.MILLISECONDS.toSeconds((long) mp.getDuration()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration())));

                    duration.setText(mSec);
                }
            });

            videoPlayer.start();
            dialog.dismiss();


        });

        // Loads the path, seeks to the stored position at the index found earlier and closes the
        // dialog. If anything throws before dismiss, the dialog stays open.
        resume.setOnClickListener(v -> {
            try {
                videoPlayer.setVideoURI(Uri.parse(video_path));
                videoTitle.setText(video_name);

                videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();

                        seekBar.setMax((int) mp.getDuration());

                        mSeekbarUpdateHandler.postDelayed(mUpdateSeekbar, 0);


                        String mSec = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration()) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) mp.getDuration())),
                                TimeUnit.MILLISECONDS.toSeconds((long) mp.getDuration()) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mp.getDuration())));

                        duration.setText(mSec);
                    }
                });

                videoPlayer.start();
                videoPlayer.seekTo(played_video_duration.get(played_video_position));
                dialog.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

        });

        dialog.show();

    }

    /**
     * Three cases. Locked: everything is hidden, then landscape shows videoPlayerControl without
     * screenRotate1 and portrait shows only imgLock. Unlocked and shown: all controls are hidden.
     * Unlocked and hidden: the toolbar and controls are shown, with screenRotate1 and
     * videoPlayerControl in landscape, or screenRotate and imgLock in portrait. videoToolbar is
     * only ever made visible here.
     */
    private void toggleControls() {
        if (lock_video) {
            imgBack.setVisibility(View.GONE);
            videoTitle.setVisibility(View.GONE);
            menuOption.setVisibility(View.INVISIBLE);
            videoControl.setVisibility(View.GONE);
            screenRotate.setVisibility(View.INVISIBLE);
            imgLock.setVisibility(View.GONE);
            videoPlayerControl.setVisibility(View.GONE);
            // A locked toggle always marks the controls hidden, so the toggle that follows
            // unlocking shows them again.
            control_visible = false;

            if (landscape) {
                videoPlayerControl.setVisibility(View.VISIBLE);
                screenRotate1.setVisibility(View.GONE);
            } else {
                imgLock.setVisibility(View.VISIBLE);
            }
        } else {

            if (control_visible) {
                imgBack.setVisibility(View.GONE);
                videoTitle.setVisibility(View.GONE);
                menuOption.setVisibility(View.INVISIBLE);
                videoControl.setVisibility(View.GONE);
                screenRotate.setVisibility(View.GONE);
                imgLock.setVisibility(View.GONE);
                videoPlayerControl.setVisibility(View.GONE);
                control_visible = false;
            } else {
                imgBack.setVisibility(View.VISIBLE);
                videoTitle.setVisibility(View.VISIBLE);
                menuOption.setVisibility(View.VISIBLE);
                videoToolbar.setVisibility(View.VISIBLE);
                videoControl.setVisibility(View.VISIBLE);
                if (landscape) {
                    screenRotate.setVisibility(View.GONE);
                    imgLock.setVisibility(View.GONE);
                    screenRotate1.setVisibility(View.VISIBLE);
                    videoPlayerControl.setVisibility(View.VISIBLE);
                } else {
                    screenRotate.setVisibility(View.VISIBLE);
                    imgLock.setVisibility(View.VISIBLE);
                    videoPlayerControl.setVisibility(View.GONE);
                }
                control_visible = true;
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        Log.d("tag", "config changed");

        // Playback pauses during the configuration change and restarts once the views for the new
        // orientation are set, if it was playing.
        tymduration = videoPlayer.getDuration();
        boolean playing = videoPlayer.isPlaying();
        videoPlayer.pause();
        super.onConfigurationChanged(newConfig);

        // Only the portrait and landscape cases update landscape and the control set; any other
        // value keeps the earlier state.
        orientation = newConfig.orientation;

        switch (orientation) {

            case Configuration.ORIENTATION_PORTRAIT:
                Log.d("tag", "Portrait " + duration);
                // Only adjusts controls that are currently shown; hidden controls stay hidden
                // until the next tap.
                if (control_visible) {
                    screenRotate.setVisibility(View.VISIBLE);
                    imgLock.setVisibility(View.VISIBLE);
                    if (lock_video) {
                        videoPlayerControl.setVisibility(View.GONE);
                        screenRotate1.setVisibility(View.GONE);
                    } else {
                        screenRotate.setVisibility(View.VISIBLE);
                        imgLock.setVisibility(View.VISIBLE);
                    }

                }

                landscape = false;
                if (playing) {
                    videoPlayer.start();
                }
                return;

            case Configuration.ORIENTATION_LANDSCAPE:
                // Keeps the crop toggle in step, so its next tap requests portrait.
                orientationnew = 1;
                Log.d("tag", "Landscape " + duration);

                if (control_visible) {
                    screenRotate.setVisibility(View.GONE);
                    imgLock.setVisibility(View.GONE);
                    if (lock_video) {
                        videoPlayerControl.setVisibility(View.VISIBLE);
                        screenRotate1.setVisibility(View.GONE);
                    } else {
                        videoPlayerControl.setVisibility(View.VISIBLE);
                    }
                }
                landscape = true;
                if (playing) {
                    videoPlayer.start();
                }
                return;

            // Other values only log and leave playback paused.
            default:
                Log.d("tag", "other: " + orientation);

        }
    }

    /**
     * Reloads both lists from preferences, replacing the fields, and scans the paths for an exact
     * match. The first match sets resume_duration and played_video_position and returns true.
     * Example: paths ["/a.mp4", "/b.mp4"] with positions [5000, 12000] and a query of "/b.mp4"
     * give index 1 and 12000. Empty lists return false.
     */
    private boolean check_same_video(String video_path) {

        played_video_path.clear();
        played_video_duration.clear();

        played_video_path = preferenc.getListString(screenmirror_video_Constant.Video_List);
        played_video_duration = preferenc.getListInt(screenmirror_video_Constant.Video_Duration);

        // Both lists are indexed with the same i, so the duration list must be at least as long as
        // the path list.
        for (int i = 0; i < played_video_path.size(); i++) {
            if (video_path.equals(played_video_path.get(i))) {
                resume_duration = played_video_duration.get(i);
                played_video_position = i;
                return true;
            }
        }
        return false;
    }

    /**
     * Axis and sign of a drag. onMove always receives a positive amount, and the sign is carried
     * by the direction.
     */
    enum Direction {
        LEFT, RIGHT, UP, DOWN
    }

    /**
     * Called once per drag, at the event that decides its axis. It acts only while mGestureType is
     * SWIPE_GESTURE, which is its initial and only value here. A horizontal drag pauses playback
     * so the position stays fixed as the base for onMove; a vertical drag captures the starting
     * brightness and volume.
     */
    private void onBeforeMove(Direction direction) {
        if (mGestureType != SWIPE_GESTURE) {
            return;
        }
        switch (direction) {
            case LEFT:
            case RIGHT:
                mWasPlaying = isPlaying();
                videoPlayer.pause();
                mPositionTextView.setVisibility(View.VISIBLE);
                break;
            case UP:
            case DOWN:
                // Brightness works on a 0..100 scale. The start values are captured once per drag,
                // and onMove adds offsets to them. A window at the default brightness (-1) starts
                // from the system's brightness (0..255).
                maxBrightness = 100;
                if (window != null) {
                    float brightness = window.getAttributes().screenBrightness;
                    // Example: a system setting of 128 gives 128 / 255 = 0.502, so startBrightness
                    // is (int) 50.2 = 50. A missing setting falls back to 255, which gives 100.
                    if (brightness < 0) {
                        brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) / 255f;
                    }
                    startBrightness = (int) (brightness * 100);
                }

                // Volume is captured whichever half of the screen the drag started in.
                maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                startVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);

                mPositionTextView.setVisibility(View.VISIBLE);
                break;
        }
    }


    private boolean isPlaying() {
        return videoPlayer != null && videoPlayer.isPlaying();
    }

    /**
     * Called on each move once the axis is known, with amount as a positive pixel distance.
     * Horizontal drags only compute finalTime and update the label; the seek itself waits for
     * onAfterMove. Vertical drags apply brightness or volume at once.
     */
    private void onMove(Direction direction, float amount) {
        if (mGestureType != SWIPE_GESTURE) {
            return;
        }

        switch (direction) {
            case LEFT:
            case RIGHT:
                // Maps pixels to ms: a full screen width is 60000 ms, or the whole video when the
                // duration is at most 60. Example: a width of 1080 and a 270 px drag give 60000 *
                // 270 / 1080 = 15000 ms.
                if (videoPlayer.getDuration() <= 60) {
                    diffTime = videoPlayer.getDuration() * amount / mInitialTextureWidth;
                } else {
                    diffTime = 60000 * amount / mInitialTextureWidth;
                }

                if (direction == Direction.LEFT) {
                    diffTime = -diffTime;
                }
                // Clamps the target to 0..duration and recomputes diffTime from the clamped
                // target, so the label shows the real change. Example: at 50000 of 60000 ms,
                // +15000 becomes 60000, and the bracket shows 10000 with a plus sign.
                finalTime = videoPlayer.getCurrentPosition() + diffTime;
                if (finalTime < 0) {
                    finalTime = 0;
                } else if (finalTime > videoPlayer.getDuration()) {
                    finalTime = videoPlayer.getDuration();
                }

                diffTime = finalTime - videoPlayer.getCurrentPosition();
                String mSec = screenmirror_video_Utils.getDurationString((long) finalTime, false) + " [" + (direction == Direction.LEFT ? "-" : "+") + screenmirror_video_Utils.getDurationString((long) Math.abs(diffTime), false) + "]";
                mPositionTextView.setText(mSec);
                break;
            case UP:
            case DOWN:
                // Vertical drags never seek, so onAfterMove skips its seek.
                finalTime = -1;
                int i;
                // left half of the screen changes brightness, right half changes volume
                if (initialX < mInitialTextureWidth / 2 && window != null) {
                    // Half the screen height covers the full 0..100 range. Example: with a 1170 px
                    // half-height, 585 px up adds 50, so a start of 40 becomes 90; a drag down
                    // subtracts instead. The result is clamped to 0..100 and set on the window as
                    // i / 100.
                    try {
                        amount = maxBrightness * amount / (mInitialTextureHeight / (float) 2);
                        if (direction == Direction.DOWN) {
                            amount = -amount;
                        }
                        i = startBrightness + (int) amount;
                        if (i < 0) {
                            i = 0;
                        } else if (i > maxBrightness) {
                            i = maxBrightness;
                        }
                        String mSecBrightness = String.format(getResources().getString(R.string.brightness), i);
                        mPositionTextView.setText(mSecBrightness);
                        WindowManager.LayoutParams lp = window.getAttributes();
                        lp.screenBrightness = i / 100.0f;
                        window.setAttributes(lp);

                        // Stored on each move event with apply, which writes asynchronously.
                        PreferenceManager.getDefaultSharedPreferences(this)
                                .edit()
                                .putInt(BETTER_VIDEO_PLAYER_BRIGHTNESS, i)
                                .apply();

                    } catch (Exception e) {
                        Log.e(TAG, "onMove: "+e );
                    }
                } else {
                    // Same scaling on the stream's volume steps: with maxVolume 15, 390 px up over
                    // a 1170 px half-height adds 5, so 7 becomes 12. (int) truncates toward zero,
                    // so very small drags change nothing.
                    amount = maxVolume * amount / (mInitialTextureHeight / (float) 2);
                    if (direction == Direction.DOWN) {
                        amount = -amount;
                    }
                    i = startVolume + (int) amount;
                    if (i < 0) {
                        i = 0;
                    } else if (i > maxVolume) {
                        i = maxVolume;
                    }
                    String mSecVolume = String.format(getResources().getString(R.string.volume), i);
                    mPositionTextView.setText(mSecVolume);
                    // Flags of 0 set the volume without showing the system volume panel.
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, i,
                            0);


                }
                break;
        }
    }


    /**
     * Acts only when mDoubleTap is 2, its only value here. A tap in the right half skips forward
     * by mDoubleTapSeekDuration and a tap in the left half skips back; each fades its label in and
     * fades it out 500 ms later. seekTo drops both skips while the screen is locked, though the
     * labels still show.
     */
    private void onDoubleTap(MotionEvent event) {
        if (mDoubleTap == 2) {
            int seconds = mDoubleTapSeekDuration / 1000;
            viewForward.setText(seconds + " seconds");
            viewBackward.setText(seconds + " seconds");
            // Integer division: on a 1080 px width, x above 540 counts as the right half.
            if (event.getX() > mInitialTextureWidth / 2) {
                animateViewFade(viewForward, 1);
                seekTo(getCurrentPosition() + mDoubleTapSeekDuration);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateViewFade(viewForward, 0);
                    }
                }, 500);
            } else {
                animateViewFade(viewBackward, 1);
                seekTo(getCurrentPosition() - mDoubleTapSeekDuration);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateViewFade(viewBackward, 0);
                    }
                }, 500);
            }

        }
    }

    /**
     * Animates alpha to 0 or 1. The visibility from viewVisibility is applied only when the
     * animation ends, so a view fading out stays VISIBLE until its alpha reaches 0.
     */
    private void animateViewFade(final View view, int opacity) {
        viewVisibility = opacity > 0 ? View.VISIBLE : View.INVISIBLE;
        view.animate().alpha(opacity).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(viewVisibility);
            }
        });
    }


    /**
     * Seeks only after a horizontal drag, then resumes playback only if it was playing when the
     * drag began, so a paused video stays paused at the new spot. The label is hidden after every
     * drag.
     */
    private void onAfterMove() {
        if (finalTime >= 0 && mGestureType == SWIPE_GESTURE) {
            // finalTime is -1 after a vertical drag, which skips this branch.
            seekTo((int) finalTime);
            if (mWasPlaying) {
                videoPlayer.start();
            }
        }
        mPositionTextView.setVisibility(View.GONE);
    }

    /**
     * Ignores the request while the screen is locked or no player exists.
     */
    private void seekTo(int i) {
        if (lock_video) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            videoPlayer.seekTo(i);
        } else {
            videoPlayer.seekTo(i);
        }
    }

    /**
     * Returns -1 when there is no player.
     */
    private int getCurrentPosition() {
        if (videoPlayer == null) return -1;
        return videoPlayer.getCurrentPosition();
    }

    /**
     * ButterKnife calls this for each listed id after bind. img_lock and screen_lock1 run
     * identical code: flip lock_video, swap both lock icons and reapply the controls. crop
     * requests the opposite orientation. Previous and next save the current position for the video
     * being left, then load the neighbouring one.
     */
    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.img_lock, R.id.backActivity, R.id.btnPlayPause, R.id.videoList, R.id.video_previous, R.id.video_next, R.id.screen_rotate, R.id.screen_lock1, R.id.menu_option, R.id.crop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_lock:
                if (!lock_video) {
                    lock_video = true;
                    imgLock.setImageResource(R.drawable.ic_lock_new);
                    screenLock1.setImageResource(R.drawable.ic_lock_new);
                    toggleControls();

                } else {
                    lock_video = false;
                    imgLock.setImageResource(R.drawable.ic_unlock_new);
                    screenLock1.setImageResource(R.drawable.ic_unlock_new);
                    toggleControls();
                }
                break;
            case R.id.backActivity:
                onBackPressed();
                break;
            case R.id.btnPlayPause:
                // The icon shows what the next press will do: the play icon while paused, the
                // pause icon while playing.
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                    btnPlayPause.setImageResource(R.drawable.ic_play_new);
                } else {
                    videoPlayer.start();
                    btnPlayPause.setImageResource(R.drawable.ic_pause_new);
                }
                break;
            case R.id.crop:
                // The requested orientation arrives through onConfigurationChanged, whose
                // landscape branch also sets orientationnew to 1.
                if (orientationnew == 0) {
                    orientationnew = 1;
                    screenmirror_video_VideoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    orientationnew = 0;
                    screenmirror_video_VideoPlayerActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                break;
            case R.id.videoList:
                openVideoList();
                break;

            case R.id.video_previous:
                if(from_video_list) {

                    // Decrements first; an out-of-range result such as -1 resets the index to 0
                    // and leaves the current video playing.
                    video_position--;

                    if (arrayVideoDetails.size() > video_position && video_position >= 0) {
                        screenmirror_video_VideoDetails videoDetails = arrayVideoDetails.get(video_position);
                        video_path = videoDetails.path;
                        video_name = videoDetails.displayname;

                        // Reloads the saved history; check_same_video below reloads it again and
                        // records the index of any existing entry.
                        played_video_path.clear();
                        played_video_duration.clear();

                        played_video_path = preferenc.getListString(screenmirror_video_Constant.Video_List);
                        played_video_duration = preferenc.getListInt(screenmirror_video_Constant.Video_Duration);

                        // Given the range check above, this holds, so the entry saved is for item
                        // video_position + 1, the video just left. Example: going from index 3 to
                        // 2 stores the current position under item 3's path, then loads item 2.
                        if (video_position < arrayVideoDetails.size()) {
                        screenmirror_video_VideoDetails videoDetails1 = arrayVideoDetails.get(video_position+1);
                        // An existing entry is overwritten in place; otherwise the path and
                        // position are appended. Both lists are written back in either case, so
                        // they stay the same length.
                        if (check_same_video(videoDetails1.path)) {
                            resume_duration = videoPlayer.getCurrentPosition();
                            played_video_path.set(played_video_position, videoDetails1.path);
                            played_video_duration.set(played_video_position, resume_duration);
                            preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                            preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                        } else {
                            resume_duration = videoPlayer.getCurrentPosition();
                            played_video_path.add(videoDetails1.path);
                            played_video_duration.add(resume_duration);
                            preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                            preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                        }
                    } else {
                        screenmirror_video_VideoDetails videoDetails1 = arrayVideoDetails.get(video_position);
                        if (check_same_video(videoDetails1.path)) {
                            resume_duration = videoPlayer.getCurrentPosition();
                            played_video_path.set(played_video_position, videoDetails1.path);
                            played_video_duration.set(played_video_position, resume_duration);
                            preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                            preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);

                        } else {
                            resume_duration = videoPlayer.getCurrentPosition();
                            played_video_path.add(videoDetails1.path);
                            played_video_duration.add(resume_duration);
                            preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                            preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                        }
                    }

                    // Pauses, then initializePlayer loads the new video_path according to
                    // Video_Play_Setting.
                    videoPlayer.pause();

                    initializePlayer();
                } else {
                        // Out of range: the index is clamped to 0 and the current video keeps
                        // playing.
                        video_position = 0;
                }
                }else{
                    // Same steps as the branch above, applied to BucketVideoActivity's static
                    // list.
                    video_position--;
                    if (screenmirror_video_BucketVideoActivity.arrayVideoDetails.size() > video_position && video_position >= 0) {
                        screenmirror_video_VideoDetails videoDetails = screenmirror_video_BucketVideoActivity.arrayVideoDetails.get(video_position);
                        video_path = videoDetails.path;
                        video_name = videoDetails.displayname;

                        played_video_path.clear();
                        played_video_duration.clear();

                        played_video_path = preferenc.getListString(screenmirror_video_Constant.Video_List);
                        played_video_duration = preferenc.getListInt(screenmirror_video_Constant.Video_Duration);

                        if (video_position < screenmirror_video_BucketVideoActivity.arrayVideoDetails.size()) {
                            screenmirror_video_VideoDetails videoDetails1 = screenmirror_video_BucketVideoActivity.arrayVideoDetails.get(video_position+1);
                            if (check_same_video(videoDetails1.path)) {
                                resume_duration = videoPlayer.getCurrentPosition();
                                played_video_path.set(played_video_position, videoDetails1.path);
                                played_video_duration.set(played_video_position, resume_duration);
                                preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                                preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                            } else {
                                resume_duration = videoPlayer.getCurrentPosition();
                                played_video_path.add(videoDetails1.path);
                                played_video_duration.add(resume_duration);
                                preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                                preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                            }
                        } else {
                            screenmirror_video_VideoDetails videoDetails1 = screenmirror_video_BucketVideoActivity.arrayVideoDetails.get(video_position);
                            if (check_same_video(videoDetails1.path)) {
                                resume_duration = videoPlayer.getCurrentPosition();
                                played_video_path.set(played_video_position, videoDetails1.path);
                                played_video_duration.set(played_video_position, resume_duration);
                                preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                                preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);

                            } else {
                                resume_duration = videoPlayer.getCurrentPosition();
                                played_video_path.add(videoDetails1.path);
                                played_video_duration.add(resume_duration);
                                preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                                preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                            }
                        }

                        videoPlayer.pause();

                        initializePlayer();
                    } else {
                        video_position = 0;
                    }

                }

                break;
            case R.id.video_next:
                if(from_video_list) {

                    // Increments first; past the end, the index returns to the last item and the
                    // current video keeps playing.
                    video_position++;

                    if (arrayVideoDetails.size() > video_position) {
                        screenmirror_video_VideoDetails videoDetails = arrayVideoDetails.get(video_position);
                        video_path = videoDetails.path;
                        video_name = videoDetails.displayname;
                        played_video_path.clear();
                        played_video_duration.clear();

                        played_video_path = preferenc.getListString(screenmirror_video_Constant.Video_List);
                        played_video_duration = preferenc.getListInt(screenmirror_video_Constant.Video_Duration);

                    // Saves the position of item video_position - 1, the video being left.
                    // Example: going from 2 to 3 stores the current position under item 2's path,
                    // then loads item 3.
                    if (video_position > 0) {
                        screenmirror_video_VideoDetails videoDetails1 = arrayVideoDetails.get(video_position-1);


                        if (check_same_video(videoDetails1.path)) {
                            resume_duration = videoPlayer.getCurrentPosition();
                            played_video_path.set(played_video_position, videoDetails1.path);
                            played_video_duration.set(played_video_position, resume_duration);
                            preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                            preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                        } else {
                            resume_duration = videoPlayer.getCurrentPosition();
                            played_video_path.add(videoDetails1.path);
                            played_video_duration.add(resume_duration);
                            preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                            preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                        }
                    } else {
                        screenmirror_video_VideoDetails videoDetails1 = screenmirror_video_BucketVideoActivity.arrayVideoDetails.get(video_position);
                        if (check_same_video(videoDetails1.path)) {
                            resume_duration = videoPlayer.getCurrentPosition();
                            played_video_path.set(played_video_position, videoDetails1.path);
                            played_video_duration.set(played_video_position, resume_duration);
                            preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                            preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);

                        } else {
                            resume_duration = videoPlayer.getCurrentPosition();
                            played_video_path.add(videoDetails1.path);
                            played_video_duration.add(resume_duration);
                            preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                            preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                        }
                    }

                    videoPlayer.pause();

                    initializePlayer();
                } else {
                        // Past the end: the index is clamped to the last item and nothing is
                        // reloaded.
                        video_position = arrayVideoDetails.size() - 1;
                }
                }else {
                    // Same steps on BucketVideoActivity's static list, with its own end clamp.
                    video_position++;
                    if (screenmirror_video_BucketVideoActivity.arrayVideoDetails.size() > video_position) {
                        screenmirror_video_VideoDetails videoDetails = screenmirror_video_BucketVideoActivity.arrayVideoDetails.get(video_position);
                        video_path = videoDetails.path;
                        video_name = videoDetails.displayname;
                        played_video_path.clear();
                        played_video_duration.clear();

                        played_video_path = preferenc.getListString(screenmirror_video_Constant.Video_List);
                        played_video_duration = preferenc.getListInt(screenmirror_video_Constant.Video_Duration);

                        if (video_position > 0) {
                            screenmirror_video_VideoDetails videoDetails1 = screenmirror_video_BucketVideoActivity.arrayVideoDetails.get(video_position-1);


                            if (check_same_video(videoDetails1.path)) {
                                resume_duration = videoPlayer.getCurrentPosition();
                                played_video_path.set(played_video_position, videoDetails1.path);
                                played_video_duration.set(played_video_position, resume_duration);
                                preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                                preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                            } else {
                                resume_duration = videoPlayer.getCurrentPosition();
                                played_video_path.add(videoDetails1.path);
                                played_video_duration.add(resume_duration);
                                preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                                preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                            }
                        } else {
                            screenmirror_video_VideoDetails videoDetails1 = screenmirror_video_BucketVideoActivity.arrayVideoDetails.get(video_position);
                            if (check_same_video(videoDetails1.path)) {
                                resume_duration = videoPlayer.getCurrentPosition();
                                played_video_path.set(played_video_position, videoDetails1.path);
                                played_video_duration.set(played_video_position, resume_duration);
                                preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                                preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);

                            } else {
                                resume_duration = videoPlayer.getCurrentPosition();
                                played_video_path.add(videoDetails1.path);
                                played_video_duration.add(resume_duration);
                                preferenc.putListInt(screenmirror_video_Constant.Video_Duration, played_video_duration);
                                preferenc.putListString(screenmirror_video_Constant.Video_List, played_video_path);
                            }
                        }

                        videoPlayer.pause();

                        initializePlayer();
                    } else {
                        video_position = screenmirror_video_BucketVideoActivity.arrayVideoDetails.size() - 1;
                    }
                }
                break;
            case R.id.screen_rotate:
                // Cycles the aspect ratio; see resizeVideo.
                resizeVideo();
                break;
            case R.id.screen_lock1:
                if (!lock_video) {
                    lock_video = true;
                    imgLock.setImageResource(R.drawable.ic_lock_new);
                    screenLock1.setImageResource(R.drawable.ic_lock_new);
                    toggleControls();

                } else {
                    lock_video = false;
                    imgLock.setImageResource(R.drawable.ic_unlock_new);
                    screenLock1.setImageResource(R.drawable.ic_unlock_new);
                    toggleControls();
                }
                break;
            case R.id.menu_option:
                // The popup is anchored to the menu button, and each choice below takes effect as
                // soon as it is tapped.
                PopupMenu popup = new PopupMenu(this, menuOption);
                popup.getMenuInflater().inflate(R.menu.videoplayer_menu, popup.getMenu());

                //adding click listener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {
                            case R.id.audioTrack:
                                openAudioTrack();
                                break;
                            case R.id.dwdSubtitle:
                                // Copies the playing video's file through saveFile, using the
                                // clicked menu button as the Snackbar anchor.
                                saveFile(view);
                                break;
                            case R.id.slow_2seconds:
                                // Each speed item sets selected_speed (0..4) and the player's
                                // playback rate together.
                                selected_speed = 0;
                                videoPlayer.setPlaybackSpeed(0.5f);
                                break;
                            case R.id.slow_1seconds:
                                selected_speed = 1;
                                videoPlayer.setPlaybackSpeed(0.75f);
                                break;
                            case R.id.normal:
                                selected_speed = 2;
                                videoPlayer.setPlaybackSpeed(1);
                                break;
                            case R.id.fast_1second:
                                selected_speed = 3;
                                videoPlayer.setPlaybackSpeed(1.5f);
                                break;
                            case R.id.fast_2second:
                                selected_speed = 4;
                                videoPlayer.setPlaybackSpeed(2);
                                break;
                            case R.id.none:
                                // Repeat choices are stored in Video_Replay_Setting, which the
                                // completion listener reads when each video ends.
                                preferenc.putString(screenmirror_video_Constant.Video_Replay_Setting, screenmirror_video_Constant.Video_Repeat_None);

                                break;
                            case R.id.repeat_all:
                                preferenc.putString(screenmirror_video_Constant.Video_Replay_Setting, screenmirror_video_Constant.Video_Repeat_All);
                                break;
                            case R.id.repeat_once:
                                preferenc.putString(screenmirror_video_Constant.Video_Replay_Setting, screenmirror_video_Constant.Video_Repeat_Once);
                                break;

                            default:
                                break;
                        }
                        return true;
                    }
                });
                popup.show(); //showing popup menu
                break;

        }
    }

    /**
     * Advances mCurrentSize through 1 to 6 and then back to 0, so the first press gives step 1.
     * Steps: 0 is surface_fit_vertical at 9:16, 1 is surface_fill at 9:16, 2 is surface_original
     * at 1:1, 3 is fourThree at 4:3, and 4 to 6 are surface_best_fit at 9:16. Each step shows its
     * label for 1000 ms.
     */
    private void resizeVideo() {
        if (mCurrentSize < 6) {
            mCurrentSize += 1;
        } else {
            mCurrentSize = 0;
        }
        switch (mCurrentSize) {
            case 0:
                showInfo(R.string.surface_fit_vertical, 1000);
                frameLayout.setAspectRatio(9, 16);
                break;
            case 1:
                showInfo(R.string.surface_fill, 1000);
                frameLayout.setAspectRatio(9, 16);
                break;
            case 2:
                showInfo(R.string.surface_original, 1000);
                frameLayout.setAspectRatio(1, 1);
                break;
            case 3:
                showInfo(R.string.fourThree, 1000);
                frameLayout.setAspectRatio(4, 3);
                break;
            default:
                showInfo(R.string.surface_best_fit, 1000);
                frameLayout.setAspectRatio(9, 16);
                break;
        }
        // showOverlay() passes false, which leaves mOverlayTimeout unchanged.
        showOverlay();
    }


    /**
     * Shows the label now and hides it after duration ms. Removing any earlier message 4 makes a
     * quick second press restart the timer. Example: presses at 0 and 600 ms hide the label at
     * 1600, not at 1000.
     */
    private void showInfo(int text, int duration) {
        cropInfo.setVisibility(View.VISIBLE);
        cropInfo.setText(text);
        mHandler.removeMessages(4);
        mHandler.sendEmptyMessageDelayed(4, duration);
    }


    private void showOverlay() {
        showOverlay(false);
    }

    /**
     * Only a forced call touches mOverlayTimeout, resetting it to 0.
     */
    private void showOverlay(boolean forceTimeout) {
        if (forceTimeout) {
            mOverlayTimeout = 0;
        }
    }

    private int mOverlayTimeout = 0;

    // for saving files
    private void saveFile(View view) {
        // The spinner dialog is non-cancelable. It closes either at once, when a save was already
        // made, or in onPostExecute when the copy finishes.
        mProgressDialog = new ProgressDialog(screenmirror_video_VideoPlayerActivity.this);
        mProgressDialog.setMessage(getResources().getString(R.string.loader_message));
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
        // mutate gives this drawable its own state, so the accent tint does not spread to other
        // ProgressBars that share it.
        Drawable progressDrawable = new ProgressBar(this).getIndeterminateDrawable().mutate();
        progressDrawable.setColorFilter(
                ContextCompat.getColor(this , R.color.colorAccent), android.graphics.PorterDuff.Mode.SRC_IN);
        mProgressDialog.setIndeterminateDrawable(progressDrawable);
        mProgressDialog.show();
        // Only one copy is made per activity instance, a failed one aside. Later saves show "File
        // Already Saved", even if a different video is now playing.
        if (oneTimeSave == 0) {
            // Set before the task starts, so a second tap during the copy is refused too.
            oneTimeSave = 1;
            saveVideoFile(video_path, view);
        } else {
            mProgressDialog.dismiss();
            Snackbar.make(view, "File Already Saved", Snackbar.LENGTH_LONG).show();
        }
    }

    private void saveVideoFile(String videoPath, View view) {
        // The "" argument is ignored by doInBackground, which uses the path given to the
        // constructor.
        new saveVideoFile(videoPath, view).execute("");
    }

    /**
     * Copies a video file off the main thread. doInBackground does the copy and the MediaStore
     * insert, and onPostExecute, back on the main thread, closes the spinner and reports the
     * result.
     */
    private class saveVideoFile extends AsyncTask<String, Void, Boolean> {

        /**
         * Target path, built from the current time for each copy, so every save writes a new file.
         */
        String savedPath;
        String videoPath;
        View view;

        public saveVideoFile(String videoPath, View view) {
            this.videoPath = videoPath;
            this.view = view;
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            // Any exception, from opening the source through the MediaStore insert, returns false.
            try {

                FileInputStream inStream = new FileInputStream(videoPath);

                // The target folder comes from makeAppFolder("VideoPlayer") and
                // makeSubAppFolder(..., "Video"). The file name is VID_ plus the current time in
                // ms plus .mp4.
                savedPath = makeSubAppFolder(makeAppFolder("VideoPlayer"), "Video") + "/VID_" + System.currentTimeMillis() + ".mp4";

                FileOutputStream outStream = new FileOutputStream(savedPath);
                byte[] buffer = new byte[1024];
                int length;
                // Copies in 1 KB chunks until read reports no more bytes.
                while ((length = inStream.read(buffer)) > 0) {
                    outStream.write(buffer, 0, length);
                }
                inStream.close();
                outStream.close();

                ContentValues values = new ContentValues();

                // Registers the copy in MediaStore with its file path in DATA, its capture time
                // and an mp4 MIME type.
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.MediaColumns.DATA, savedPath);

                screenmirror_video_VideoPlayerActivity.this.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean done) {

            // onPostExecute runs on the main thread, so the dialog and the Snackbar can be touched
            // here.
            mProgressDialog.dismiss();
            super.onPostExecute(done);
            Snackbar.make(view, done ? "Video Saved" : "Video Not Saved", Snackbar.LENGTH_LONG).show();
            // A failed copy may be tried again.
            if (!done) {
                oneTimeSave = 0;
            }
        }

    }


    /**
     * Non-cancelable dialog with two radio buttons; only Ok or Cancel closes it. Ok with disable
     * checked mutes the music stream and sets disableFlag. Any other selection sets the music
     * volume to its maximum. Cancel changes nothing.
     */
    private void openAudioTrack() {
        Dialog dialog = new Dialog(this, R.style.ThemeWithCorners2);
        dialog.setContentView(R.layout.screenmirror_dialog_audio_track);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setTitle("Audio Track");
        dialog.setCancelable(false);

        NativeAdLayout native_banner_ad_container = dialog.findViewById(R.id.native_banner_ad_container);
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(native_banner_ad_container, screenmirror_video_VideoPlayerActivity.this, 150,true);

        RadioGroup radioGroup = dialog.findViewById(R.id.radioGroup);
        RadioButton disable = dialog.findViewById(R.id.disable);
        RadioButton track = dialog.findViewById(R.id.track);

        ImageView ok = dialog.findViewById(R.id.Ok);
        ImageView cancel = dialog.findViewById(R.id.Cancel);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disable.isChecked()) {
                    disableFlag = true;
                    am.setStreamMute(AudioManager.STREAM_MUSIC, true);
                    dialog.dismiss();
                } else {
                    disableFlag = false;
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                    dialog.dismiss();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Creates a new bottom sheet on each call and replaces mBottomSheetDialog, so
     * bottomDialogDismiss closes the latest one. It lists arrayVideoDetails, the intent's list,
     * whatever from_video_list says. Passing this as the listener lets the adapter close the
     * sheet.
     */
    private void openVideoList() {
        mBottomSheetDialog = new BottomSheetDialog(screenmirror_video_VideoPlayerActivity.this);
        @SuppressLint("InflateParams") final View sheetView = getLayoutInflater().inflate(R.layout.screenmirror_bottom_video_list, null);
        mBottomSheetDialog.setContentView(sheetView);

        mBottomSheetDialog.show();

        RecyclerView recyclerView = sheetView.findViewById(R.id.recyclerView);

        // With a null list no adapter is set, and the sheet shows an empty list.
        if (arrayVideoDetails != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            listAdapter = new screenmirror_video_BottomListAdapter(screenmirror_video_VideoPlayerActivity.this, arrayVideoDetails, this);
            recyclerView.setAdapter(listAdapter);
        }
    }

    /**
     * Makes the window ignore touches while paused, stops the seek-bar loop and pauses playback.
     * onResume restores touch, but the loop restarts only when a video is next prepared.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Removes every pending post of mUpdateSeekbar, which ends its 50 ms chain.
        mSeekbarUpdateHandler.removeCallbacks(mUpdateSeekbar);
        if (videoPlayer != null) {
            tymduration = videoPlayer.getDuration();
        }
        videoPlayer.pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the flag set in onPause, so touches reach the window again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * While the first-run hint still has its background, back only clears it; a later back press
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (mainView.getBackground() != null) {
            mainView.setBackground(null);
        } else {
            super.onBackPressed();
        }
    }
}
