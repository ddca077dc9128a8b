/*
 * Static helpers that the Robolectric tests share. resetApp restores the app's static fields, the
 * fake MediaStore's rows and latch, and library flags, which would otherwise carry over from one
 * test to the next; each test class calls it in its @Before. setOnline and setWifi fake
 * connectivity through the ConnectivityManager shadow, and next turns the intent an activity
 * started into a created and resumed activity. waitFor alternates idling the main looper with
 * sleeping, so results from background threads can arrive. MediaRows is a fake MediaStore provider
 * holding video rows in static state; addVideo registers it on its first use after a reset.
 */
package com.apps.screenmirroring;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.apps.screenmirroring.backend.StandInAdsBackend;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Api_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_App_Manage_Model;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Flags_Model;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_ShowRate;
import com.unity3d.ads.UnityAds;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the phone's parts (network, WiFi, the MediaStore videos), the stand-in
 * backend, the looper, and the app's static state reset between tests.
 */
public final class AppTestSupport {

    /**
     * Only static members, so no instances.
     */
    private AppTestSupport() {
    }

    /** Resets the app's static state, which outlives one test in Robolectric's sandbox. */
    public static void resetApp() {
        Screenc_AppConstant.appManageModelArrayList = new ArrayList<>();
        Screenc_AppConstant.IdentifyActivity = "";
        Screenc_AppConstant.AdsPriority = -1;
        Screenc_AppConstant.RateValue = 0;
        // An empty row list makes the next addVideo register the provider again, which a new test
        // needs.
        MediaRows.rows.clear();
        MediaRows.hold = null;
        // Drops permits that an earlier test's held cursor released, so an acquire in this test
        // waits for its own cursor.
        MediaRows.held.drainPermits();
        Screenc_Ads_Manage_Class.facebookFullscreen = null;
        try {
            // Unity's listeners belong to one process's life, which a test is here.
            Field listeners = UnityAds.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).clear();
            // The app's flag is set back to false together with the Unity listener list emptied
            // above, so the two agree.
            Field added = Screenc_Ads_Api_Class.class.getDeclaredField("unityListenerAdded");
            added.setAccessible(true);
            added.setBoolean(null, false);
            // ButterKnife turns clicks back on through a main-looper post that a test may not reach.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A field that cannot be found or set fails the test at once instead of leaving an
            // earlier test's state in place.
            throw new AssertionError(e);
        }
    }

    /** Puts a configuration whose flags hold show_rate = value into the app; returns that flag. */
    public static Screenc_ShowRate configWithShowRate(int value) {
        // Appends instead of replacing, so the model is at index 0 only when the list is empty, as
        // it is right after resetApp. The returned flag lets a test change the value later.
        Screenc_ShowRate showRate = new Screenc_ShowRate();
        showRate.setValue(value);
        Screenc_Flags_Model flags = new Screenc_Flags_Model();
        flags.setShow_rate(showRate);
        Screenc_App_Manage_Model model = new Screenc_App_Manage_Model();
        model.setFlags(flags);
        Screenc_AppConstant.appManageModelArrayList.add(model);
        return showRate;
    }

    /**
     * The same two steps as the start test: start the backend, then point the app at it.
     */
    public static StandInAdsBackend startBackend() throws Exception {
        StandInAdsBackend backend = StandInAdsBackend.start();
        backend.pointApp();
        return backend;
    }

    /**
     * Runs every task the main looper holds that is due now.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, giving background threads time; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms bound the wait at about 10 s, and the loop leaves as soon as done
        // holds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        // One more idle runs work that a background thread posted during the last sleep, before
        // the final check.
        idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app sees being offline; online means a connected WiFi
        // network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    /** The app asks ConnectivityManager whether WiFi is connected. */
    public static void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Sets the WiFi-type entry rather than the active network, because the app asks by type;
        // the info is always marked available and only connected changes.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /** The activity that from started last, checked against cls, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the intent from the shadow's list, so a later call returns a different started
        // intent or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Fails on the wrong target before anything is built.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building with the started intent gives the new activity that intent's extras; setup runs
        // create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Adds a video row to the phone's MediaStore; the first call registers the provider. */
    public static void addVideo(long id, String bucketId, String bucket, String path, String name,
                                long duration) {
        // An empty list means this is the first video since resetApp.
        if (MediaRows.rows.isEmpty()) {
            Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        }
        // Values in COLUMNS order: id, bucket id, bucket name, path, date taken 0, resolution,
        // size 1024, display name, duration.
        MediaRows.rows.add(Arrays.asList(id, bucketId, bucket, path, 0L, "1280x720", 1024L,
                name, duration));
    }

    /** The phone's part of MediaStore: video rows, queried whole or by bucket id, deleted by path. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself, so the tests reach its
         * data only through the class.
         */
        static final List<List<Object>> rows = new ArrayList<>();
        /** When set, the next query's cursor stops after its first row until hold is counted down. */
        static volatile CountDownLatch hold;
        /** Released when that cursor stops, and again when it is closed. */
        static final Semaphore held = new Semaphore(0);
        /**
         * The order of these names matches the value order of each row built in addVideo.
         */
        static final String[] COLUMNS = {MediaStore.Video.Media._ID, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.RESOLUTION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args,
                            String sortOrder) {
            // A null projection returns every column.
            String[] names = projection != null ? projection : COLUMNS;
            MatrixCursor cursor = new MatrixCursor(names);
            for (List<Object> row : rows) {
                // Without a selection, every row is returned; no sort order is applied, so rows
                // come back in the order they were added.
                if (selection != null && !matches(row, selection, args)) {
                    continue;
                }
                Object[] values = new Object[names.length];
                for (int i = 0; i < names.length; i++) {
                    // A projected name that is not in COLUMNS gets null. For example, the
                    // projection {DATA, "x"} yields {path, null}.
                    int column = Arrays.asList(COLUMNS).indexOf(names[i]);
                    values[i] = column < 0 ? null : row.get(column);
                }
                cursor.addRow(values);
            }
            // Reading hold and clearing it at once means only this one query is held; later
            // queries get a plain cursor.
            CountDownLatch latch = hold;
            hold = null;
            return latch == null ? cursor : new CursorWrapper(cursor) {
                @Override
                public boolean moveToNext() {
                    // Position 0 means the reader has taken the first row and is asking for the
                    // second. The first moveToNext, from -1, passes through; this one tells the
                    // test through held and then blocks until the latch opens.
                    if (getPosition() == 0) {
                        held.release();
                        try {
                            latch.await();
                        } catch (InterruptedException e) {
                            // moveToNext cannot throw a checked exception, so an interruption is
                            // rethrown as an AssertionError.
                            throw new AssertionError(e);
                        }
                    }
                    return super.moveToNext();
                }

                @Override
                public void close() {
                    super.close();
                    // A second permit, so a test's next acquire returns only once the reader has
                    // finished with the held cursor.
                    held.release();
                }
            };
        }

        /** Only the "column = ?" selections that the app makes. */
        private static boolean matches(List<Object> row, String selection, String[] args) {
            // Handles "column = ?": the text before '=' is the column, and the row's value as a
            // string must equal args[0]. For example, BUCKET_ID with "10" matches a row whose
            // bucket id is "10", and an unknown column matches nothing.
            String column = selection.split("=")[0].trim();
            int index = Arrays.asList(COLUMNS).indexOf(column);
            return index >= 0 && String.valueOf(row.get(index)).equals(args[0]);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            int before = rows.size();
            // Unlike query, a null selection deletes nothing; the result is the number of rows
            // removed.
            rows.removeIf(row -> selection != null && matches(row, selection, args));
            return before - rows.size();
        }

        @Override
        public String getType(Uri uri) {
            // The remaining provider methods do nothing: no type, no insert and no update.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
