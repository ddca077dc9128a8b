package com.apps.screenmirroring;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.apps.screenmirroring.backend.StandInAdsBackend;
import com.apps.screenmirroring.screenmirror_activity.Screenc_MainActivity;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AdsPrefUtils;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;

import static com.apps.screenmirroring.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The ad configuration parser (Screenc_Ads_Api_Class.GetAppManageDataTask) on served JSON. */
@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    /**
     * Written with single quotes, which fetch turns into double quotes. It holds one popup ad, one
     * trending app, priority 2 and the three-entry sequence "u,f,u".
     */
    private static final String CONFIG = "{'App_Details':{'app_id':'a','app_name':'A'},"
            + "'Flags':{'ads_priority':{'Summary':'','value':2},"
            + "'ads_sequence':{'Summary':'','value':'u,f,u'}},"
            + "'Popup_Ads':[{'app_id':'p','app_name':'P','app_description':'','app_icon':'',"
            + "'ads_image':'','is_redirect':1}],"
            + "'Trending_Apps':[{'app_id':'t','app_name':'T','app_description':'','app_icon':''}]}";

    private Path folder;
    private Screenc_MainActivity main;
    /**
     * Number of USER_ACTION broadcasts seen; fetch compares it before and after a fetch.
     */
    private int done;

    @Before
    public void setUp() {
        AppTestSupport.resetApp();
    }

    @Test
    public void missingPartsLeaveTheListEmptyAndNoSequenceGivesTheDefaults() throws Exception {
        folder = Files.createTempDirectory("ads");
        StandInAdsBackend backend = StandInAdsBackend.start(folder);
        backend.pointApp();
        try {
            main = Robolectric.buildActivity(Screenc_MainActivity.class).setup().get();
            // Registered before the first fetch, so no broadcast is missed.
            main.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    done++;
                }
            }, new IntentFilter(main.getPackageName() + ".USER_ACTION"));
            Screenc_AdsPrefUtils prefs = new Screenc_AdsPrefUtils(main);

            assertEquals(1, fetch(CONFIG));
            assertEquals(1, Screenc_AppConstant.appManageModelArrayList.get(0).getPopup_Ads().size());
            assertEquals("u,f,u", prefs.getString(Screenc_AppConstant.AdsType));
            // "u,f,u" splits into three entries, so the stored count is 3.
            assertEquals(3, prefs.getInt(Screenc_AppConstant.AdsTotalPosition, 0));
            assertEquals(2, prefs.getInt(Screenc_AppConstant.Priority, 0));

            // Renaming the key removes ads_sequence, so the defaults are stored: sequence "f" and
            // count 1. The list still parses.
            assertEquals(1, fetch(CONFIG.replace("'ads_sequence'", "'other'")));
            assertEquals("f", prefs.getString(Screenc_AppConstant.AdsType));
            assertEquals(1, prefs.getInt(Screenc_AppConstant.AdsTotalPosition, 0));

            // The earlier fetches left one entry, yet each of these yields 0, so a configuration
            // missing Popup_Ads, Trending_Apps or app_name empties the list instead of keeping the
            // old model.
            assertEquals(0, fetch(CONFIG.replace("'Popup_Ads'", "'other'")));
            assertEquals(0, fetch(CONFIG.replace("'Trending_Apps'", "'other'")));
            assertEquals(0, fetch(CONFIG.replace("'app_name':'A'", "'name':'A'")));
        } finally {
            backend.stop();
        }
    }

    /** Serves json, runs the app's fetch and returns the size of the parsed list. */
    private int fetch(String json) throws Exception {
        // The served file is named after the package. done is read before the call, so only a
        // broadcast from this fetch ends the wait, which fails after about 10 s.
        Files.write(folder.resolve("com.apps.screenmirroring.json"), json.replace('\'', '"').getBytes("UTF-8"));
        int before = done;
        main.mGetAppManageData();
        waitFor(() -> done > before);
        return Screenc_AppConstant.appManageModelArrayList.size();
    }
}
