/*
 * Static state and helpers shared by the ad and rating code: preference keys, the downloaded
 * Screenc_App_Manage_Model list and the activity last given to screenShowFullscreen. The
 * fullscreen rotation uses a comma-separated AdsType string with an AdsPosition cursor stored in
 * preferences. mGetNextAds returns the current entry and advances the cursor. mGetNextLoadAds
 * returns the same entry without advancing, so a call made after a show names the network for the
 * next turn. isShowRate combines connectivity, the first model's show_rate flag and the stored
 * isRated value.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class Screenc_AppConstant {

    /**
     * Only the first element is read, by isShowRate; an empty list means no rate prompt.
     */
    public static ArrayList<Screenc_App_Manage_Model> appManageModelArrayList = new ArrayList<>();

    /**
     * Suffix of the broadcast action built in scrSendCallerBroadcast.
     */
    public static String IdentifyActivity = "";
    public static boolean Unity_TestMode = false;
    public static int RateValue = 0;
    /**
     * Set by screenShowFullscreen and used by the Unity listener to send its broadcast.
     */
    public static Activity adsCurrentActivity;
    public static String Priority = "Priority";
    /**
     * -1 makes the first scrNextPriorityTurn call give 0, so the very first eligible turn shows an
     * ad.
     */
    public static int AdsPriority = -1;

    private static final String TAG = "mAppConstant";

    /**
     * Preference keys: AdsType holds comma-separated network letters, AdsPosition is the index of
     * the next turn, and AdsTotalPosition is the limit at which the cursor wraps.
     */
    public static final String AdsType = "mAdsType";
    public static final String AdsPosition = "AdsPosition";
    public static final String isRated = "isRated";
    public static final String AdsTotalPosition = "AdsTotalPosition";

    public static String getStarted = "extraparameter";
    public static String extraparameter = "extraparameter";



    public static String halfUrl = "http://adsbackend.example/Ads/";
    public static String adsManageUrl = "http://adsbackend.example/Ads/Services/app_services.php?app_id=";

    public static String type = "type";
    public static String facebook = "facebook";
    public static String unity = "unity";
    public static String mypreference = "mypref";
    public static String islogin = "islogin";
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;


    /**
     * Example: AdsType "f,u,f", AdsTotalPosition 3, AdsPosition 0. Successive calls return f
     * (position 1), u (2), f (3). Then 3<3 fails, so it returns parts[0], f, and stores position
     * 1. AdsTotalPosition must not exceed the number of parts, since parts is indexed by the
     * stored position.
     */
    public static String mGetNextAds(Activity activity) {
        Screenc_AdsPrefUtils utils = new Screenc_AdsPrefUtils(activity);
        String adstype = utils.getString(AdsType);
        // A missing or empty sequence defaults to Facebook and leaves the cursor untouched.
        if (adstype == null || adstype.equals("")) {
            return "f";
        } else {
            String[] parts = adstype.split(",");
            // split can give an empty array, for example for ",", which also falls back to "f".
            if (parts != null && parts.length > 0) {
                if (utils.getInt(AdsPosition, 0) < utils.getInt(AdsTotalPosition, 0)) {
                    String adseq = parts[utils.getInt(AdsPosition, 0)];
                    utils.putInt(AdsPosition, utils.getInt(AdsPosition, 0) + 1);
                    Log.e(TAG, "mgetNextAds: " + adseq);
                    return adseq;
                } else {
                    String adseq = parts[0];
                    utils.putInt(AdsPosition, 1); // position 0 is used now, so the next turn is position 1
                    Log.e(TAG, "mgetNextAds: " + adseq);
                    return adseq;
                }
            } else {
                return "f";
            }
        }
    }

    /**
     * Same lookup as mGetNextAds but with no write. After the example above, with AdsPosition 1,
     * it returns "u" and the cursor stays at 1.
     */
    public static String mGetNextLoadAds(Activity activity) {
        Screenc_AdsPrefUtils utils = new Screenc_AdsPrefUtils(activity);
        String adstype = utils.getString(AdsType);
        if (adstype == null || adstype.equals("")) {
            return "f";
        } else {
            String[] parts = adstype.split(",");
            if (parts != null && parts.length > 0) {
                if (utils.getInt(AdsPosition, 0) < utils.getInt(AdsTotalPosition, 0)) {
                    String adseq = parts[utils.getInt(AdsPosition, 0)];

                    Log.e(TAG, "mgetNextAds Load: " + adseq);
                    return adseq;
                } else {
                    String adseq = parts[0];
                    Log.e(TAG, "mgetNextAds Load: " + adseq);
                    return adseq;
                }
            } else {
                return "f";
            }
        }
    }

    /**
     * Opens the store page restricted to the Play Store app by setPackage. If that app is absent,
     * startActivity throws ActivityNotFoundException.
     */
    public static void mRateApp(final Activity context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        context.startActivity(intent);
    }

    public static int  mGetRandomNumber(int size)
    {
        Random random = new Random();
        // size must be positive; Random.nextInt throws IllegalArgumentException for 0 or negative.
        return random.nextInt(size); // 0 to size-1
    }

    public static boolean mIsConnected(Activity activity){
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static boolean isShowRate(Activity activity, Screenc_AdsPrefUtils utils){
        // only when online, the show_rate flag is on and the app is not rated yet
        if (mIsConnected(activity)) {
            // Every level down to the value is null-checked. A show_rate value above 0 enables the
            // prompt, and isRated 1 suppresses it.
            if (appManageModelArrayList != null && appManageModelArrayList.size() > 0) {
                if (appManageModelArrayList.get(0).getFlags() != null &&
                        appManageModelArrayList.get(0).getFlags().getShow_rate() != null &&
                        appManageModelArrayList.get(0).getFlags().getShow_rate().getValue() > 0 &&
                        utils.getInt(isRated, 0) == 0
                ) {
                    return true;
                }
            }
        }
        return false;
    }

}
