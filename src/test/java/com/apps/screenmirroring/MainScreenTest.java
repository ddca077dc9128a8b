/*
 * Drives the app's screens through Robolectric: the onboarding pages, the main screen's popup ad,
 * the policy, settings, share, rate and more-apps buttons, and back through the trending screen
 * and exit dialog. Configuration is placed in Screenc_AppConstant's static list before an activity
 * is built, and resetApp in setUp clears it between tests. next checks and builds each activity
 * that a click started, and ShadowDialog gives access to the dialogs shown.
 */
package com.apps.screenmirroring;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.screenmirror_activity.Screenc_MainActivity;
import com.apps.screenmirroring.screenmirror_activity.Screenc_PrivacyActivity;
import com.apps.screenmirroring.screenmirror_activity.SecondActivity;
import com.apps.screenmirroring.screenmirror_activity.SettingActivity;
import com.apps.screenmirroring.screenmirror_activity.ThirdActivity;
import com.apps.screenmirroring.screenmirror_activity.screenmirror_FirstActivity;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AdsPopup;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_App_Manage_Model;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_TrendingAppScreen;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Trending_Apps_Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import static com.apps.screenmirroring.AppTestSupport.idle;
import static com.apps.screenmirroring.AppTestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Onboarding, the main screen's popup ad and buttons, leaving it, trending apps. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Store-page prefix; a package name appended makes the link that the tests expect.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=";

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
    }

    @Test
    public void onboardingPagesStoreTheLoginFlagAndOpenMain() {
        // Each page's nextfirst button starts the next page, and next checks the class it started.
        screenmirror_FirstActivity first = Robolectric.buildActivity(screenmirror_FirstActivity.class).setup().get();
        first.findViewById(R.id.nextfirst).performClick();
        SecondActivity second = next(first, SecondActivity.class);
        second.findViewById(R.id.nextfirst).performClick();
        ThirdActivity third = next(second, ThirdActivity.class);
        third.findViewById(R.id.nextfirst).performClick();
        next(third, Screenc_MainActivity.class);
        // After the last page, the login flag is true in the mypreference file; mode 0 is
        // MODE_PRIVATE.
        assertTrue(third.getSharedPreferences(Screenc_AppConstant.mypreference, 0)
                .getBoolean(Screenc_AppConstant.islogin, false));
    }

    @Test
    public void popupAdOpensTheAdvertisedAppsStorePage() {
        Screenc_MainActivity main = mainWithPopup(0);
        // The popup is shown during the activity's setup, so it is the latest dialog.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Cast Pro", ((TextView) popup.findViewById(R.id.txtTitle)).getText().toString());
        // Clicking the ad body starts ACTION_VIEW on the store page of the ad's app_id and
        // dismisses the popup.
        popup.findViewById(R.id.mainView).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE + "com.example.castpro", store.getDataString());
        assertFalse(popup.isShowing());
    }

    @Test
    public void noThanksClosesThePopupAndIsHiddenWhenItRedirects() {
        // is_redirect 0 keeps the No Thanks button, which closes the popup; with 1 below, the
        // button is GONE.
        mainWithPopup(0);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.btnNoThanks).performClick();
        assertFalse(popup.isShowing());

        mainWithPopup(1);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btnNoThanks).getVisibility());
    }

    @Test
    public void policyButtonShowsTheBundledPolicy() throws Exception {
        Screenc_MainActivity main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        main.findViewById(R.id.imgpolicy).performClick();
        // Runs pending main-looper work before the started activity is checked.
        idle();
        Screenc_PrivacyActivity privacy = next(main, Screenc_PrivacyActivity.class);
        WebView web = privacy.findViewById(R.id.webView);
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf(web).getLastLoadedUrl());
        // open throws if the asset is not bundled, so this confirms that the page the WebView
        // loads exists.
        privacy.getAssets().open("privacyPolicy.html").close();
    }

    @Test
    public void settingsRowsShareRateShowMoreAppsAndThePolicy() {
        Screenc_MainActivity main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        main.findViewById(R.id.imgsetting).performClick();
        idle();
        SettingActivity settings = next(main, SettingActivity.class);
        // Settings uses its lin rows, while the main screen uses img buttons for the same three
        // checks.
        shareRateMore(settings, R.id.linshare, R.id.linrate, R.id.linmoreapp);
        settings.findViewById(R.id.linprivacy).performClick();
        next(settings, Screenc_PrivacyActivity.class);
    }

    @Test
    public void mainShareRateAndMoreAppsButtons() {
        Screenc_MainActivity main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        shareRateMore(main, R.id.imgshare, R.id.imgrate, R.id.imgmoreapp);
    }

    @Test
    public void backOpensTrendingAppsWhoseCloseOpensTheExitDialog() {
        // With trending apps configured, back opens the trending screen; the next test shows that
        // without them, back opens the exit dialog directly.
        trendingApps();
        Screenc_MainActivity main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        main.onBackPressed();
        Screenc_TrendingAppScreen trending = next(main, Screenc_TrendingAppScreen.class);

        trending.findViewById(R.id.btnClose).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Rate opens this app's own store page; IV_Close then dismisses the dialog and leaves the
        // trending screen running.
        exit.findViewById(R.id.btnRate).performClick();
        assertEquals(STORE + trending.getPackageName(), shadowOf(trending).getNextStartedActivity().getDataString());
        exit.findViewById(R.id.IV_Close).performClick();
        assertFalse(exit.isShowing());
        assertFalse(trending.isFinishing());

        trending.findViewById(R.id.btnClose).performClick();
        // The dialog's closeapp button finishes both the trending screen and the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeapp).performClick();
        assertTrue(trending.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withoutTrendingAppsBackOpensTheExitDialogAtOnce() {
        Screenc_MainActivity main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
        // Drops intents started during setup, so the null check sees only what back started.
        shadowOf(main).clearNextStartedActivities();
        main.onBackPressed();
        assertNull(shadowOf(main).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.closeapp).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void trendingTileOpensThatAppsStorePage() {
        trendingApps();
        Screenc_TrendingAppScreen trending = Robolectric.buildActivity(Screenc_TrendingAppScreen.class).setup().get();
        idle();
        RecyclerView grid = trending.findViewById(R.id.recyclerView);
        // Position 1 is com.example.two. A holder exists only for a laid-out item, which is why
        // idle runs first.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.main).performClick();
        assertEquals(STORE + "com.example.two",
                shadowOf(trending).getNextStartedActivity().getDataString());
    }

    /** Share sheet with the store link, this app's store page, the developer page. */
    private static void shareRateMore(Activity screen, int share, int rate, int more) {
        // Share must start a chooser that wraps ACTION_SEND with this app's store link as text.
        // Rate opens that same link, and more opens the developer page.
        String link = STORE + screen.getPackageName();
        screen.findViewById(share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(rate).performClick();
        assertEquals(link, shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(more).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    /**
     * Clears the list and adds one model, so the second call in a test replaces the first ad
     * instead of adding a second one.
     */
    private static Screenc_MainActivity mainWithPopup(int isRedirect) {
        Screenc_AdsPopup ad = new Screenc_AdsPopup();
        ad.setApp_id("com.example.castpro");
        ad.setApp_name("Cast Pro");
        ad.setIs_redirect(isRedirect);
        Screenc_App_Manage_Model model = new Screenc_App_Manage_Model();
        model.setPopup_Ads(new ArrayList<>(Collections.singletonList(ad)));
        Screenc_AppConstant.appManageModelArrayList.clear();
        Screenc_AppConstant.appManageModelArrayList.add(model);
        return Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
    }

    /**
     * Appends to the list, so it relies on resetApp having emptied it; each id is used as its
     * app's name too.
     */
    private static void trendingApps() {
        ArrayList<Screenc_Trending_Apps_Model> apps = new ArrayList<>();
        for (String id : new String[]{"com.example.one", "com.example.two"}) {
            Screenc_Trending_Apps_Model app = new Screenc_Trending_Apps_Model();
            app.setApp_id(id);
            app.setApp_name(id);
            apps.add(app);
        }
        Screenc_App_Manage_Model model = new Screenc_App_Manage_Model();
        model.setTrending_Apps(apps);
        Screenc_AppConstant.appManageModelArrayList.add(model);
    }
}
