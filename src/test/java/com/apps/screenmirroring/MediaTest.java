/*
 * Tests the video screens against the fake MediaStore filled in setUp: three videos, two in bucket
 * 10 "Camera" and one in bucket 20 "Movies", with paths in the app's cache folder. The tests move
 * from the main screen to the albums, an album and the player, and use the video menu to delete
 * and rename, the search box, and the rate prompt. Helpers open an album the way the albums screen
 * does, read item names by building adapter views, and pick popup-menu items. MediaRows' hold and
 * held let one test stop an album's load part way through.
 */
package com.apps.screenmirroring;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuAdapter;

import com.apps.screenmirroring.screenmirror_activity.Screenc_MainActivity;
import com.apps.screenmirroring.screenmirror_network_manager.*;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity.*;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import static com.apps.screenmirroring.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Albums, an album's videos, their menu and search, up to the player; and the rate prompt. */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {
    /**
     * The cache folder, so that files at the video paths can be created, deleted and copied.
     */
    File dir;

    @Before
    public void setUp() {
        resetApp();
        dir = RuntimeEnvironment.getApplication().getCacheDir();
        addVideo(1, "10", "Camera", dir + "/beach.mp4", "beach.mp4", 5000);
        addVideo(2, "10", "Camera", dir + "/birthday.mp4", "birthday.mp4", 6000);
        addVideo(3, "20", "Movies", dir + "/film.mp4", "film.mp4", 7000);
    }

    @Test
    public void mediaButtonOpensAlbumsAlbumAndPlayer() throws Exception {
        // With storage permission granted, the media button opens the albums screen; the next test
        // checks that without it, no albums screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        var main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        main.findViewById(R.id.imgmedia).performClick();
        idle();
        var albums = next(main, screenmirror_video_VideoalbumActivity.class);
        GridView grid = albums.findViewById(R.id.grid_view);
        // Two albums, from buckets 10 and 20.
        waitFor(() -> grid.getAdapter().getCount() == 2);

        albums.findViewById(R.id.imgvideolistmenu).performClick();
        assertEquals(View.VISIBLE, albums.findViewById(R.id.lin_flg_msg).getVisibility());
        albums.findViewById(R.id.txtsetting).performClick();
        Dialog setting = ShadowDialog.getLatestDialog();
        assertTrue(setting.isShowing());
        assertNotNull(setting.findViewById(R.id.ask_at_startup));
        setting.findViewById(R.id.dialog_ok).performClick();
        // Added after the albums have loaded; it shows up only after Refresh queries again, making
        // 3 albums.
        addVideo(4, "30", "Downloads", dir + "/talk.mp4", "talk.mp4", 8000);
        albums.findViewById(R.id.imgvideolistmenu).performClick();
        albums.findViewById(R.id.txtrefresh).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 3);

        // Item 0 opens the album with two videos, that is Camera, and its item 1 is birthday.mp4,
        // as the path check shows.
        grid.getAdapter().getView(0, null, grid).performClick();
        idle();
        var album = next(albums, screenmirror_video_BucketVideoActivity.class);
        GridView videos = album.findViewById(R.id.grid_view);
        waitFor(() -> videos.getAdapter().getCount() == 2);
        videos.getAdapter().getView(1, null, videos).performClick();
        idle();
        var player = next(album, screenmirror_video_VideoPlayerActivity.class);
        assertEquals(dir + "/birthday.mp4", player.getIntent().getStringExtra(screenmirror_video_Constant.Video_Path));
    }

    @Test
    public void withoutStoragePermissionTheAlbumsDoNotOpen() {
        var main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        main.findViewById(R.id.imgmedia).performClick();
        idle();
        // Drains every started intent and fails if any of them targets the albums screen.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(i.getComponent()).contains("VideoalbumActivity"));
        }
    }

    @Test
    public void videoMenuDeletesAndRenames() throws Exception {
        // beach.mp4 exists so that delete has a file to remove; birthday.mp4 holds three bytes so
        // the renamed copy can be compared.
        File beach = new File(dir, "beach.mp4");
        assertTrue(beach.createNewFile());
        Files.write(new File(dir, "birthday.mp4").toPath(), new byte[]{1, 2, 3});
        GridView grid = openCamera(2).findViewById(R.id.grid_view);
        // menu always acts on item 0, here beach.mp4.
        menu(grid, R.id.mdelete);
        assertFalse(beach.exists());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("birthday.mp4", name(grid, 0));

        // Item 0 is now birthday.mp4. Renaming it to "party" changes the name shown and writes a
        // copy of its bytes as party.mp4 under the app's folder in external storage.
        menu(grid, R.id.mrename);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editVideoName)).setText("party");
        rename.findViewById(R.id.txtRename).performClick();
        assertEquals("party", name(grid, 0));
        var app = RuntimeEnvironment.getApplication();
        File copy = new File(Environment.getExternalStorageDirectory() + "/" + app.getString(R.string.app_path)
                + "/" + app.getString(R.string.app_folder), "party.mp4");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void aFolderOpenedWhileAnotherLoadsShowsOnlyItsOwnVideos() throws Exception {
        // The Camera query stops after its first row, and the acquire waits for that, so Movies
        // opens while Camera is still loading.
        CountDownLatch hold = new CountDownLatch(1);
        MediaRows.hold = hold;
        open(10, "Camera");
        MediaRows.held.acquire();
        GridView movies = open(20, "Movies").findViewById(R.id.grid_view);
        waitFor(() -> movies.getAdapter().getCount() == 1);
        // Lets Camera finish, and the second acquire waits for its cursor to close. The sleep and
        // idle let any results from it reach the main thread, after which the Movies grid must
        // still hold only film.mp4.
        hold.countDown();
        MediaRows.held.acquire();
        Thread.sleep(200);
        idle();
        assertEquals(1, movies.getAdapter().getCount());
        assertEquals("film.mp4", name(movies, 0));
    }

    @Test
    public void searchLeavesOnlyMatchingVideosAndClearingBringsBackAllButTheDeleted() throws Exception {
        var album = openCamera(2);
        GridView grid = album.findViewById(R.id.grid_view);
        EditText search = album.findViewById(R.id.edtSearch);
        // "BIRTH" matches birthday.mp4, so the search ignores case.
        search.setText("BIRTH");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("birthday.mp4", name(grid, 0));
        search.setText("");
        waitFor(() -> grid.getAdapter().getCount() == 2);

        search.setText("BIRTH");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // Deletes the one match, birthday.mp4; clearing the search then brings back only
        // beach.mp4.
        menu(grid, R.id.mdelete);
        search.setText("");
        waitFor(() -> grid.getAdapter().getCount() == 1);
        assertEquals("beach.mp4", name(grid, 0));
    }

    @Test
    public void ratePromptShowsEverySecondAlbumsOpeningUntilRated() {
        // With show_rate 2, the first opening shows nothing and the second shows the prompt. After
        // the five-star button opens the store page, two more openings show no further dialog, so
        // the count stays at 1.
        AppTestSupport.configWithShowRate(2);
        openAlbums();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        var albums = openAlbums();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn5StareRate).performClick();
        assertTrue(shadowOf(albums).getNextStartedActivity().getDataString().endsWith("=" + albums.getPackageName()));
        openAlbums();
        openAlbums();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    static screenmirror_video_VideoalbumActivity openAlbums() {
        return Robolectric.buildActivity(screenmirror_video_VideoalbumActivity.class).setup().get();
    }

    /** The Camera album (bucket 10) as the albums screen opens it, once its count videos are in. */
    static screenmirror_video_BucketVideoActivity openCamera(int count) throws Exception {
        var album = open(10, "Camera");
        GridView grid = album.findViewById(R.id.grid_view);
        waitFor(() -> grid.getAdapter().getCount() == count);
        return album;
    }

    /** An album's video screen as the albums screen opens it; its videos load in the background. */
    static screenmirror_video_BucketVideoActivity open(int bucket, String name) {
        // Both the static bucket id and the "bucketid" string extra are set.
        screenmirror_video_Constant.bucketid = bucket;
        var intent = new Intent(RuntimeEnvironment.getApplication(), screenmirror_video_BucketVideoActivity.class)
                .putExtra("bucketid", "" + bucket).putExtra("album", name);
        return Robolectric.buildActivity(screenmirror_video_BucketVideoActivity.class, intent).setup().get();
    }

    static String name(GridView grid, int pos) {
        // A null convertView makes the adapter build a fresh view for that position.
        View item = grid.getAdapter().getView(pos, null, grid);
        return ((TextView) item.findViewById(R.id.album_name)).getText().toString();
    }

    static void menu(GridView grid, int id) {
        // Opens item 0's menu and then picks from the popup it shows.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.linmenu).performClick();
        pick(id);
    }

    /** Chooses an item of the androidx popup menu shown last. */
    static void pick(int id) {
        // The last popup window's content is a ListView whose adapter is androidx's MenuAdapter.
        // performIdentifierAction runs the item with that id as if it were tapped, and idle runs
        // what follows from it.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((MenuAdapter) list.getAdapter()).getAdapterMenu().performIdentifierAction(id, 0);
        idle();
    }
}
