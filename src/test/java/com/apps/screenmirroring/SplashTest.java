/*
 * Checks the splash screen in three cases: when the configuration fetch succeeds, when it fails,
 * and when it is skipped offline. The online tests start a backend and wait until the LL_Main view
 * becomes visible. They then read the parsed configuration and the trending grid and tap Get
 * Started. The offline test moves straight on, and the saved login flag picks which screen comes
 * next.
 */
package com.apps.screenmirroring;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.backend.StandInAdsBackend;
import com.apps.screenmirroring.screenmirror_activity.Screenc_MainActivity;
import com.apps.screenmirroring.screenmirror_activity.screenmirror_FirstActivity;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.apps.screenmirroring.AppTestSupport.next;
import static com.apps.screenmirroring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen online (configuration, trending grid, Get Started) and offline. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
    }

    @Test
    public void onlineLoadsTheConfigurationAndShowsTheTrendingGrid() throws Exception {
        // The backend is stopped in finally, so its loopback server closes even when an assertion
        // fails.
        StandInAdsBackend backend = AppTestSupport.startBackend();
        try {
            Screenc_SplashScreen splash = Robolectric.buildActivity(Screenc_SplashScreen.class).setup().get();
            View main = splash.findViewById(R.id.LL_Main);
            // LL_Main turns visible only once the fetch has finished; the second test shows this
            // also happens when the fetch fails.
            waitFor(() -> main.getVisibility() == View.VISIBLE);

            // Reads the first entry of the parsed configuration, which must carry show_rate 2.
            assertEquals(2, Screenc_AppConstant.appManageModelArrayList.get(0).getFlags()
                    .getShow_rate().getValue());
            RecyclerView grid = splash.findViewById(R.id.recyclerView);
            // The trending grid holds six items from the served data.
            assertEquals(6, grid.getAdapter().getItemCount());

            splash.findViewById(R.id.btnGetStarted).performClick();
            next(splash, screenmirror_FirstActivity.class);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void aFailedFetchStillOffersGetStartedAndAResumeAddsNoReceiver() throws Exception {
        // Started and stopped at once, the backend leaves nothing listening on its port, so the
        // fetch fails.
        AppTestSupport.startBackend().stop();
        ActivityController<Screenc_SplashScreen> controller =
                Robolectric.buildActivity(Screenc_SplashScreen.class).setup();
        Screenc_SplashScreen splash = controller.get();
        View main = splash.findViewById(R.id.LL_Main);
        waitFor(() -> main.getVisibility() == View.VISIBLE);
        // A failed fetch leaves the grid empty, but the screen still shows.
        assertEquals(0, ((RecyclerView) splash.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // After pause and resume, exactly one receiver is registered for the package name plus
        // ".MainActivity", so a resume does not register a second one.
        controller.pause().resume();
        assertEquals(1, shadowOf(splash.getApplication()).getReceiversForIntent(
                new Intent(splash.getPackageName() + ".MainActivity")).size());
        splash.findViewById(R.id.btnGetStarted).performClick();
        next(splash, screenmirror_FirstActivity.class);
    }

    @Test
    public void offlineTheLoginFlagChoosesOnboardingOrMain() {
        // Offline, with no login flag saved, the splash goes to the first-run screen and finishes
        // itself.
        AppTestSupport.setOnline(false);
        Screenc_SplashScreen first = Robolectric.buildActivity(Screenc_SplashScreen.class).setup().get();
        next(first, screenmirror_FirstActivity.class);
        assertTrue(first.isFinishing());

        // commit() writes at once, so the next splash reads the flag; with islogin true it opens
        // the main screen instead.
        first.getSharedPreferences(Screenc_AppConstant.mypreference, 0).edit()
                .putBoolean(Screenc_AppConstant.islogin, true).commit();
        Screenc_SplashScreen again = Robolectric.buildActivity(Screenc_SplashScreen.class).setup().get();
        next(again, Screenc_MainActivity.class);
    }
}
