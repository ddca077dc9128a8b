/*
 * Robolectric tests of the ad flow: which network each screen button's full-screen ad comes from,
 * how the saved ad sequence moves, how the priority setting spaces ad turns, that each caller gets
 * one broadcast, and when the rate prompt is allowed. The tests share state with the app through
 * Screenc_AdsPrefUtils keys and static fields of Screenc_AppConstant and Screenc_Ads_Manage_Class.
 * The tests that need ads served start a backend and stop it in finally.
 */
package com.apps.screenmirroring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.apps.screenmirroring.backend.StandInAdsBackend;
import com.apps.screenmirroring.screenmirror_activity.Screenc_BListActivity;
import com.apps.screenmirroring.screenmirror_activity.Screenc_ConnectionemodeActivity;
import com.apps.screenmirroring.screenmirror_activity.Screenc_MainActivity;
import com.apps.screenmirroring.screenmirror_activity.SettingActivity;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AdsPrefUtils;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_ShowRate;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_SplashScreen;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.apps.screenmirroring.AppTestSupport.idle;
import static com.apps.screenmirroring.AppTestSupport.next;
import static com.apps.screenmirroring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Full-screen ads by priority and sequence, native ads; and the rules under them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() {
        // Runs before each test because the tests write preferences and static fields. The
        // default-sequence checks below assume a fresh start.
        AppTestSupport.resetApp();
    }

    @Test
    public void screenButtonsTakeFacebookThenUnityTurnsAndNativeAdsFillTheirContainers() throws Exception {
        // Started before any screen is built so the configuration fetch gets an answer. The stop
        // in finally runs even when an assertion fails.
        StandInAdsBackend backend = AppTestSupport.startBackend();
        try {
            Screenc_SplashScreen splash = Robolectric.buildActivity(Screenc_SplashScreen.class).setup().get();
            View grid = splash.findViewById(R.id.LL_Main);
            // The Facebook interstitial checked below must already be loaded, so the test waits
            // for the splash to show LL_Main first.
            waitFor(() -> grid.getVisibility() == View.VISIBLE);
            List<String> unityShown = new ArrayList<>();
            // Records each Unity ad start so the test can tell which network each button used.
            UnityAds.addListener(new IUnityAdsListener() {
                public void onUnityAdsReady(String id) { }
                public void onUnityAdsStart(String id) { unityShown.add(id); }
                public void onUnityAdsFinish(String id, UnityAds.FinishState state) { }
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) { }
            });

            Screenc_MainActivity main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
            // Holds the object itself, so the check after the click is on the ad that was loaded,
            // whatever the static field holds later.
            InterstitialAd preloaded = Screenc_Ads_Manage_Class.facebookFullscreen;
            assertTrue(preloaded.isAdLoaded());
            main.findViewById(R.id.imgmirror).performClick();
            idle();
            // The first button turn goes to Facebook: its ad has been used up and Unity has shown
            // nothing.
            assertFalse("the Facebook ad was shown", preloaded.isAdLoaded());
            assertTrue(unityShown.isEmpty());
            // next returns the screen the click opened; its native container must show the body
            // text the backend serves.
            Screenc_BListActivity list = next(main, Screenc_BListActivity.class);
            idle();
            assertEquals("Placeholder text of the stand-in ad service: not a real ad.",
                    text(list.findViewById(R.id.nativefb), R.id.native_ad_body));

            main.findViewById(R.id.imgsetting).performClick();
            idle();
            // The settings button takes the next turn, which goes to Unity.
            assertEquals(1, unityShown.size());
            next(main, SettingActivity.class);

            Screenc_ConnectionemodeActivity mode =
                    Robolectric.buildActivity(Screenc_ConnectionemodeActivity.class).setup().get();
            idle();
            // The connection-mode screen fills its banner container with the backend's ad title.
            assertEquals("Stand-in ad",
                    text(mode.findViewById(R.id.native_banner_ad_container), R.id.native_ad_title));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theSequenceRotatesWrapsAndOnlyTheShowTurnAdvancesIt() {
        // mGetNextLoadAds only reads the current slot, while mGetNextAds returns it and moves on.
        // With no saved sequence, both give "f".
        Screenc_MainActivity a = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        assertEquals("f", Screenc_AppConstant.mGetNextAds(a));
        assertEquals("f", Screenc_AppConstant.mGetNextLoadAds(a));

        Screenc_AdsPrefUtils prefs = new Screenc_AdsPrefUtils(a);
        prefs.putString(Screenc_AppConstant.AdsType, "u,f");
        prefs.putInt(Screenc_AppConstant.AdsPosition, 0);
        prefs.putInt(Screenc_AppConstant.AdsTotalPosition, 2);
        // Trace for "u,f" from position 0: load sees u twice, show gives u and moves to 1, then
        // load and show give f and show wraps to 0. After that load and show give u again and the
        // last show gives f.
        assertEquals("u", Screenc_AppConstant.mGetNextLoadAds(a));
        assertEquals("u", Screenc_AppConstant.mGetNextLoadAds(a));
        assertEquals("u", Screenc_AppConstant.mGetNextAds(a));
        assertEquals("f", Screenc_AppConstant.mGetNextLoadAds(a));
        assertEquals("f", Screenc_AppConstant.mGetNextAds(a));
        assertEquals("u", Screenc_AppConstant.mGetNextLoadAds(a));
        assertEquals("u", Screenc_AppConstant.mGetNextAds(a));
        assertEquals("f", Screenc_AppConstant.mGetNextAds(a));
    }

    @Test
    public void priorityGivesAnAdTurnOneInNAndEveryCallerGetsItsBroadcast() throws Exception {
        Screenc_MainActivity a = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        Screenc_AdsPrefUtils prefs = new Screenc_AdsPrefUtils(a);
        prefs.putString(Screenc_AppConstant.AdsType, "f,f,f,f");
        prefs.putInt(Screenc_AppConstant.AdsTotalPosition, 4);
        int[] broadcasts = {0};
        a.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter(a.getPackageName() + ".AdsTest"));
        // Matches the receiver's action, package name plus ".AdsTest", so the broadcasts from
        // screenShowFullscreen reach it.
        Screenc_AppConstant.IdentifyActivity = "AdsTest";

        List<Integer> positions = new ArrayList<>();
        // Two calls at priority 0, then six at priority 3. The position read after each call shows
        // which calls took a turn of the sequence.
        for (int priority : new int[]{0, 0, 3, 3, 3, 3, 3, 3}) {
            prefs.putInt(Screenc_AppConstant.Priority, priority);
            Screenc_Ads_Manage_Class.screenShowFullscreen(a);
            idle();
            positions.add(prefs.getInt(Screenc_AppConstant.AdsPosition, 0));
        }
        // the ad turns take a slot of the sequence: the 1st and the 4th call under priority 3
        assertEquals("[0, 0, 1, 1, 1, 2, 2, 2]", positions.toString());
        // Each of the eight calls broadcasts once, whether or not it took an ad turn.
        assertEquals(8, broadcasts[0]);

        // a preload that gets no ad tells nobody: its caller was told already
        Screenc_Ads_Manage_Class.scrPreloadNextTurnAds(a);
        // The interstitial's private listener field is read by reflection so the test can make the
        // preload fail.
        Field listener = InterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((InterstitialAdListener) listener.get(Screenc_Ads_Manage_Class.facebookFullscreen))
                .onError(Screenc_Ads_Manage_Class.facebookFullscreen, new AdError());
        idle();
        // The count stays 8 after the failed preload.
        assertEquals(8, broadcasts[0]);

        // Offline, the caller still gets its broadcast (9), but the position stays at 2, so no
        // turn is used.
        AppTestSupport.setOnline(false);
        Screenc_Ads_Manage_Class.screenShowFullscreen(a);
        idle();
        assertEquals(9, broadcasts[0]);
        assertEquals(2, prefs.getInt(Screenc_AppConstant.AdsPosition, 0));
    }

    @Test
    public void aUnityAdTellsItsCallerOnceAfterASecondLaunch() throws Exception {
        StandInAdsBackend backend = AppTestSupport.startBackend();
        try {
            Screenc_MainActivity a = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
            // [0]: the caller's broadcasts, [1]: the finished configuration fetches
            int[] broadcasts = {0, 0};
            BroadcastReceiver counter = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // One receiver counts both actions and splits them by the action's suffix.
                    broadcasts[intent.getAction().endsWith(".AdsTest") ? 0 : 1]++;
                }
            };
            a.registerReceiver(counter, new IntentFilter(a.getPackageName() + ".AdsTest"));
            a.registerReceiver(counter, new IntentFilter(a.getPackageName() + ".USER_ACTION"));
            // Two configuration fetches; the test waits for both USER_ACTION broadcasts before it
            // sets a one-slot "u" sequence.
            a.mGetAppManageData();
            a.mGetAppManageData();
            waitFor(() -> broadcasts[1] == 2);
            Screenc_AdsPrefUtils prefs = new Screenc_AdsPrefUtils(a);
            prefs.putString(Screenc_AppConstant.AdsType, "u");
            prefs.putInt(Screenc_AppConstant.AdsTotalPosition, 1);
            Screenc_AppConstant.IdentifyActivity = "AdsTest";
            Screenc_Ads_Manage_Class.screenShowFullscreen(a);
            idle();
            // After the second launch, the Unity turn still sends the caller exactly one
            // broadcast.
            assertEquals(1, broadcasts[0]);
        } finally {
            backend.stop();
        }
    }

    @Test
    public void theRatePromptNeedsNetworkShowRateAndNoRatingYet() {
        Screenc_MainActivity a = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        Screenc_AdsPrefUtils prefs = new Screenc_AdsPrefUtils(a);
        // Without configuration the prompt is not allowed; with a show-rate value of 2 it is.
        assertFalse(Screenc_AppConstant.isShowRate(a, prefs));
        Screenc_ShowRate showRate = AppTestSupport.configWithShowRate(2);
        assertTrue(Screenc_AppConstant.isShowRate(a, prefs));

        // Each line below removes one condition: the network, a nonzero show-rate value, then
        // isRated left at 0. Each one alone blocks the prompt.
        AppTestSupport.setOnline(false);
        assertFalse(Screenc_AppConstant.isShowRate(a, prefs));
        AppTestSupport.setOnline(true);
        showRate.setValue(0);
        assertFalse(Screenc_AppConstant.isShowRate(a, prefs));
        showRate.setValue(2);
        prefs.putInt(Screenc_AppConstant.isRated, 1);
        assertFalse(Screenc_AppConstant.isShowRate(a, prefs));
    }

    /**
     * Returns the text of the view with that id inside container. It throws if the view is missing
     * or is not a TextView.
     */
    private static String text(View container, int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }
}
