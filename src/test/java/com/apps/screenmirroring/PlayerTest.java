/*
 * Tests the video player opened from a Camera album of three videos, which setUp registers at
 * 65000 ms each. play() taps a grid cell and keeps the started screen in the player field. The
 * tests then drive it by taps, by calling the VideoView's prepared and completion listeners by
 * hand, and by reading the shadowed VideoView's URI and the player's preferences. The player
 * activity's static videoPlayer field is read after each play(). The tests cover play and pause,
 * the aspect label, previous and next, the resume choices, repeat modes, the list's row menu,
 * brightness drags and a failed save.
 */
package com.apps.screenmirroring;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity.screenmirror_video_VideoPlayerActivity;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Preferenc;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static com.apps.screenmirroring.AppTestSupport.idle;
import static com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity.screenmirror_video_VideoPlayerActivity.videoPlayer;
import static com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Constant.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The player over the Camera album's three videos, and its aspect label. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Cache-directory paths v0.mp4 to v2.mp4; list order matches the album positions that play()
     * taps.
     */
    String[] paths = new String[3];
    screenmirror_video_Preferenc pref;
    Activity player;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
        for (int i = 0; i < 3; i++) {
            paths[i] = RuntimeEnvironment.getApplication().getCacheDir() + "/v" + i + ".mp4";
            // Each video gets a distinct first argument (1 to 3) and a 65000 ms length.
            AppTestSupport.addVideo(i + 1, "10", "Camera", paths[i], "v" + i + ".mp4", 65000);
            // MediaInfo(65000, 0) gives the shadowed MediaPlayer a 65000 ms duration and no
            // preparation delay, so mediaPlayer() can prepare a player for these paths.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(paths[i]), new ShadowMediaPlayer.MediaInfo(65000, 0));
        }
        // Reads and writes the same keys the player uses (Video_List, Video_Duration,
        // Video_Play_Setting), so tests can seed or inspect saved positions.
        pref = new screenmirror_video_Preferenc(RuntimeEnvironment.getApplication());
    }

    /** Taps the video at pos in the Camera album; the player it opens becomes player. */
    void play(int pos) throws Exception {
        // The album helper comes from MediaTest.
        Activity album = MediaTest.openCamera(3);
        GridView grid = album.findViewById(R.id.grid_view);
        // getView builds the cell without the grid being laid out, and the click goes straight to
        // that cell.
        grid.getAdapter().getView(pos, null, grid).performClick();
        idle();
        // Replaces any earlier player, so a second play() in one test makes later taps go to the
        // new screen.
        player = AppTestSupport.next(album, screenmirror_video_VideoPlayerActivity.class);
    }

    /** ButterKnife drops a click until its previous one is posted back: idle after each. */
    void tap(int id) {
        player.findViewById(id).performClick();
        idle();
    }

    static ShadowVideoView video() {
        // Shadow.extract gives the Robolectric shadow of the VideoView, which records the URI set
        // on it.
        return Shadow.extract(videoPlayer);
    }

    static String uri() {
        return video().getVideoURIString();
    }

    static MediaPlayer mediaPlayer(String path) throws Exception {
        // A separate player for these paths, handed to listeners, so they see a prepared player
        // with the 65000 ms duration.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(path);
        mp.prepare();
        return mp;
    }

    @Test
    public void playsPausesAndShowsTheAspectLabelForASecond() throws Exception {
        play(1);
        assertEquals(paths[1], uri());
        // The shadowed VideoView is prepared here by calling its listener by hand; 65000 ms is 1
        // minute 5 seconds, shown as "01:05".
        video().getOnPreparedListener().onPrepared(mediaPlayer(paths[1]));
        assertEquals("01:05", ((TextView) player.findViewById(R.id.duration)).getText().toString());
        assertTrue(videoPlayer.isPlaying());
        tap(R.id.btnPlayPause);
        assertFalse(videoPlayer.isPlaying());
        tap(R.id.btnPlayPause);
        assertTrue(videoPlayer.isPlaying());

        TextView cropInfo = player.findViewById(R.id.cropInfo);
        // This tap should show the aspect label.
        tap(R.id.screen_rotate);
        assertEquals(View.VISIBLE, cropInfo.getVisibility());
        // 1001 ms moves the clock just past one second, so a hide posted for 1000 ms has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        assertEquals(View.GONE, cropInfo.getVisibility());
    }

    @Test
    public void previousNextStayInTheListAndResumePositionsSurviveARound() throws Exception {
        // With the Resume setting, leaving a video saves its position and returning restores it
        // without asking.
        pref.putString(Video_Play_Setting, Video_Play_Resume);
        play(0);
        // Previous on the first video stays on paths[0] rather than leaving the list.
        tap(R.id.video_previous);
        assertEquals(paths[0], uri());
        videoPlayer.seekTo(5000);
        tap(R.id.video_next);
        assertEquals(paths[1], uri());
        videoPlayer.seekTo(7000);
        tap(R.id.video_previous);
        assertEquals(paths[0], uri());
        assertEquals(5000, videoPlayer.getCurrentPosition());
        tap(R.id.video_next);
        assertEquals(7000, videoPlayer.getCurrentPosition());
        // The saved lists run in step: paths[0] pairs with 5000 and paths[1] with 7000, in the
        // order first saved.
        assertEquals(Arrays.asList(paths[0], paths[1]), pref.getListString(Video_List));
        assertEquals(Arrays.asList(5000, 7000), pref.getListInt(Video_Duration));

        // From paths[1] the first next reaches paths[2], and the second keeps it there, since it
        // is the last entry.
        tap(R.id.video_next);
        tap(R.id.video_next);
        assertEquals(paths[2], uri());
        tap(R.id.video_previous);
        assertEquals(paths[1], uri());
    }

    @Test
    public void askOffersResumeAndStartOverIgnoresTheSavedPosition() throws Exception {
        // Seeds a saved position of 3000 ms for paths[2], as parallel one-entry lists.
        pref.putListString(Video_List, new ArrayList<>(Arrays.asList(paths[2])));
        pref.putListInt(Video_Duration, new ArrayList<>(Arrays.asList(3000)));
        pref.putString(Video_Play_Setting, Video_Play_Ask);
        play(2);
        // The Ask setting shows a dialog; choosing resume closes it and seeks to the 3000 ms saved
        // above.
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.resume).performClick();
        assertFalse(ask.isShowing());
        assertEquals(3000, videoPlayer.getCurrentPosition());

        pref.putString(Video_Play_Setting, Video_Play_StartOver);
        play(2);
        assertEquals(paths[2], uri());
        // Start Over plays from 0 even though 3000 is still saved.
        assertEquals(0, videoPlayer.getCurrentPosition());
    }

    @Test
    public void repeatOnceReplaysAllMovesOnNoneStops() throws Exception {
        play(1);
        MediaPlayer mp = mediaPlayer(paths[1]);
        // 60000 ms puts this player near the end of its 65000 ms video before completion is
        // reported.
        mp.seekTo(60000);
        idle();
        choose(R.id.repeat_once);
        video().getOnCompletionListener().onCompletion(mp);
        idle();
        // Repeat once restarts the same player from 0 instead of moving on.
        assertTrue(mp.isPlaying());
        assertEquals(0, mp.getCurrentPosition());

        choose(R.id.none);
        // Paused by hand so the VideoView is not playing when the completion listener is called,
        // as after a real end.
        videoPlayer.pause(); // as a finished VideoView is
        video().getOnCompletionListener().onCompletion(mp);
        assertEquals(paths[1], uri());
        assertFalse(videoPlayer.isPlaying());

        // Repeat all moves from paths[1] to paths[2] and plays it; at paths[2], the last video,
        // the next completion stays there and stops.
        choose(R.id.repeat_all);
        video().getOnCompletionListener().onCompletion(mp);
        assertEquals(paths[2], uri());
        assertTrue(videoPlayer.isPlaying());
        video().getOnCompletionListener().onCompletion(mp);
        assertEquals(paths[2], uri());
        assertFalse(videoPlayer.isPlaying());
    }

    @Test
    public void theListsRowMenuRenamesTheFileOnDiskAndSharesItAsContent() throws Exception {
        // Gives the first video a two-byte file, so the shared content can be checked for SIZE 2
        // after the rename.
        Files.write(Paths.get(paths[0]), new byte[]{4, 5});
        // Plays paths[1], while the row menu below acts on row 0, which is paths[0].
        play(1);
        tap(R.id.videoList);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        rowMenu(list, R.id.mrename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editVideoName)).setText("trip.mp4");
        rename.findViewById(R.id.txtRename).performClick();
        // The rename moves the file, so nothing is left at the old path.
        assertFalse(new File(paths[0]).exists());

        rowMenu(list, R.id.mshare);
        Intent share = shadowOf(player).getNextStartedActivity();
        // The stream extra is read as a list; only its first entry is checked.
        Uri uri = share.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0);
        assertEquals("content", uri.getScheme());
        // The content resolver must resolve the URI to the renamed file, "trip.mp4", with its two
        // bytes.
        try (Cursor file = player.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("trip.mp4", file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(2, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void aBrightnessDragStartsFromTheSystemsBrightness() throws Exception {
        // Brightness is set to 128 on Android's 0 to 255 scale, about 0.502, so starting from the
        // system value already sits above 0.5.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 128);
        play(0);
        // A drag from y 600 up to 490 moves 110 pixels upward on the left side of the video.
        touch(MotionEvent.ACTION_DOWN, 600);
        touch(MotionEvent.ACTION_MOVE, 490);
        // The window brightness stays above 0.5 only if the drag began at the system's 128 rather
        // than at 0.
        assertTrue(player.getWindow().getAttributes().screenBrightness > 0.5f);
    }

    @Test
    public void savingAVideoThatCannotBeReadSaysItWasNotSaved() throws Exception {
        // No file is written at paths[1] in this test, so saving it cannot read anything.
        play(1);
        choose(R.id.dwdSubtitle);
        View decor = player.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        // found keeps growing on each check; only whether it is empty matters.
        AppTestSupport.waitFor(() -> {
            decor.findViewsWithText(found, "Video Not Saved", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    /** A touch at x = 10, on the left half of the video. */
    static void touch(int action, float y) {
        // Both time fields are 0 and meta state is 0; only the action and y change between calls.
        videoPlayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /** Picks id in the popup menu of the first row of the player's video list. */
    static void rowMenu(RecyclerView list, int id) {
        // The dialog's list is measured and laid out by hand so that row 0 has a view holder;
        // otherwise findViewHolderForAdapterPosition returns null.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu).performClick();
        MediaTest.pick(id);
    }

    void choose(int id) {
        // Opens the player's options menu; the item is then picked through MediaTest.
        tap(R.id.menu_option);
        MediaTest.pick(id);
    }
}
