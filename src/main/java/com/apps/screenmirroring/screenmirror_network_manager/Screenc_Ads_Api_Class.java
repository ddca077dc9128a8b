/*
 * Activities that extend this class call mGetAppManageData to start a background fetch of the ad
 * settings for their package. The task parses the JSON reply into one Screenc_App_Manage_Model
 * stored in Screenc_AppConstant.appManageModelArrayList, and it copies several flag values into
 * default shared preferences through preference. When the task ends on the UI thread, it asks
 * Screenc_Ads_Manage_Class to preload the next ad and broadcasts packageName + ".USER_ACTION". The
 * dialog methods read that shared state: mRateDialog takes its show threshold from the first
 * stored model, and mAdsDialog and mExitApp pass their rate clicks to
 * Screenc_AppConstant.mRateApp.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_activity.Screenc_MainActivity;
import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;
import com.loopj.android.http.HttpGet;
import com.unity3d.ads.UnityAds;

import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.ResponseHandler;
import cz.msebera.android.httpclient.impl.client.BasicResponseHandler;
import cz.msebera.android.httpclient.impl.client.HttpClientBuilder;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base activity that loads the remote ad configuration and offers the shared ad, rate and exit
 * dialogs; preference is only set in onCreate, so these methods must not run before it.
 */
public class Screenc_Ads_Api_Class extends AppCompatActivity {

    private static final String TAG = "mAds_Api_Class";

    /**
     * Wraps the default SharedPreferences. The fetch task writes through it from its background
     * thread, and the dialogs write through it on the UI thread.
     */
    public Screenc_AdsPrefUtils preference;
    // Set once the Unity listener is added: each added listener sends its own broadcast per ad.
    private static boolean unityListenerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preference = new Screenc_AdsPrefUtils(Screenc_Ads_Api_Class.this);
    }

    /**
     * Initializes the Audience Network SDK, then starts the fetch task, whose doInBackground runs
     * off the UI thread, so this method returns before any data arrives. Unity Ads is then
     * initialized with the game ID resource and the test-mode flag. Calling this again starts
     * another fetch and initializes Unity again, but it adds no second listener.
     */
    public void mGetAppManageData() {
        AudienceNetworkAds.initialize(this);
        GetAppManageDataTask task = new GetAppManageDataTask();
        task.execute();

        // Unity Ads listener
        Screenc_Ads_Manage_Class.scrUnityAdsListener listener = new Screenc_Ads_Manage_Class.scrUnityAdsListener();

        UnityAds.initialize(this, getResources().getString(R.string.unityGameID), Screenc_AppConstant.Unity_TestMode);
        if (!unityListenerAdded) {
            UnityAds.addListener(listener);
            unityListenerAdded = true;
        }
        Log.d(TAG, "mGetAppManageData: ");
    }

    /**
     * Writes the fallback rotation: sequence "f", position 0 and total 1. This is the same
     * position/total pair that a parsed one-entry ads_sequence would store.
     */
    public void mSetDefaultAds() {
        preference.putString(Screenc_AppConstant.AdsType, "f");
        preference.putInt(Screenc_AppConstant.AdsPosition, 0);
        preference.putInt(Screenc_AppConstant.AdsTotalPosition, 1);
    }


    /**
     * Shows a promo dialog for one popup ad that neither the back key nor an outside touch can
     * cancel. Tapping the main view calls mRateApp with the ad's app_id and then closes the
     * dialog.
     */
    public void mAdsDialog(final Screenc_AdsPopup adData) {
        Log.e(TAG, "mAdsDialog: ");
        final Dialog dialog = new Dialog(Screenc_Ads_Api_Class.this, R.style.ThemeWithCorners);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.screenmirror_ads_dialog);

        ImageView imgLogo = dialog.findViewById(R.id.imgLogo);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtDescription = dialog.findViewById(R.id.txtDescription);
        ImageView btnInstall = dialog.findViewById(R.id.btnInstall);
        ImageView btnNoThanks = dialog.findViewById(R.id.btnNoThanks);
        RelativeLayout mainView = dialog.findViewById(R.id.mainView);

        // app_icon takes priority over ads_image, and each is prefixed with halfUrl. For example,
        // app_icon "a.png" gives halfUrl + "a.png" even when ads_image is also set. When both are
        // null or empty, url stays empty.
        String url = "";
        if (adData != null && adData.getApp_icon() != null &&
                !adData.getApp_icon().equals("")) {
            url = Screenc_AppConstant.halfUrl + adData.getApp_icon();
        } else if (adData != null && adData.getAds_image() != null &&
                !adData.getAds_image().equals("")) {
            url = Screenc_AppConstant.halfUrl + adData.getAds_image();
        }

        Glide.with(Screenc_Ads_Api_Class.this).load(url).into(imgLogo);

        txtTitle.setText(adData.getApp_name());
        txtDescription.setText(adData.getApp_description());
        // With is_redirect 1 the No Thanks button is hidden, so the only dismiss handler left set
        // here is the main view's.
        if (adData.getIs_redirect() == 1) {
            btnNoThanks.setVisibility(View.GONE);
        } else {
            btnNoThanks.setVisibility(View.VISIBLE);
        }
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Screenc_AppConstant.mRateApp(Screenc_Ads_Api_Class.this, adData.getApp_id());
                dialog.dismiss();
            }
        });

        btnNoThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Counts calls and shows the rate dialog only on every Nth call, where N is the show_rate
     * value of the first fetched model. The dialog and its listeners are built on every call, even
     * when it is not shown.
     */
    public void mRateDialog() {

        final Dialog dialog = new Dialog(Screenc_Ads_Api_Class.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.screenmirror_rateapp_dialog);
        ImageView btnRate = dialog.findViewById(R.id.btn5StareRate);
        ImageView btnClose = dialog.findViewById(R.id.IV_Close);
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Screenc_AppConstant.mRateApp(Screenc_Ads_Api_Class.this, getPackageName());
                // Stores the isRated flag as 1. Closing with IV_Close dismisses the dialog without
                // writing this key.
                preference.putInt(Screenc_AppConstant.isRated, 1);
                dialog.dismiss();
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // With show_rate 3 and RateValue starting at 0, the first and second calls raise it to 1
        // and 2 without showing anything. The third call reaches 3, resets it to 0 and shows the
        // dialog. A threshold of 0 or less shows the dialog on every call.
        Screenc_AppConstant.RateValue++;
        if (Screenc_AppConstant.RateValue >= Screenc_AppConstant.appManageModelArrayList.get(0).getFlags().getShow_rate().getValue()) {
            Screenc_AppConstant.RateValue = 0;
            dialog.show();
        }
    }

    /**
     * Shows an exit dialog that cannot be cancelled by the back key or an outside touch. A
     * Facebook native ad is requested into its container before the dialog appears.
     */
    public void mExitApp() {
        final Dialog dialog = new Dialog(Screenc_Ads_Api_Class.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.screenmirror_exit_app);
        ImageView btnRate = dialog.findViewById(R.id.btnRate);
        TextView btnCloseApp = dialog.findViewById(R.id.closeapp);
        ImageView IV_Close = dialog.findViewById(R.id.IV_Close);
        NativeAdLayout native_banner_ad_container = dialog.findViewById(R.id.native_banner_ad_container);
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(native_banner_ad_container, this, 150, true);
        btnCloseApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Finishes the main activity through its static reference as well as the current
                // one, so both close. The null check covers the case where no main activity is
                // held.
                if (Screenc_MainActivity.mainActivity != null) {
                    Screenc_MainActivity.mainActivity.finish();
                }
                finish();
            }
        });

        IV_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Calls mRateApp with this package name. Unlike mRateDialog, it neither sets isRated nor
        // dismisses the dialog.
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Screenc_AppConstant.mRateApp(Screenc_Ads_Api_Class.this, getPackageName());
            }
        });
        dialog.show();
    }

    /**
     * Fetches the ad configuration for this package and rebuilds the shared model list; on any
     * network failure the list is left as it was, and after a parse failure it is empty.
     */
    public class GetAppManageDataTask extends AsyncTask<String, Void, Void> {
        /**
         * Each task builds its own client when it is constructed. An AsyncTask instance can
         * execute only once, so every call to mGetAppManageData creates a new task and a new
         * client.
         */
        HttpClient client = HttpClientBuilder.create().build();
        String content;

        @Override
        public Void doInBackground(String... params) {
            try {
                // The URL is adsManageUrl with the package name appended directly; for a package
                // com.x it is adsManageUrl + "com.x". BasicResponseHandler returns the body as a
                // string and throws HttpResponseException, a ClientProtocolException, for status
                // 300 or above. Such replies skip parsing and leave the shared list unchanged.
                HttpGet httpGet = new HttpGet(Screenc_AppConstant.adsManageUrl + getPackageName());
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                content = client.execute(httpGet, responseHandler);
                // The new list is filled first and replaces the shared one once parsing ends, so
                // readers during the fetch see the old list, and after a JSON error an empty one.
                ArrayList<Screenc_App_Manage_Model> models = new ArrayList<>();
                try {
                    JSONObject jobject = new JSONObject(content);

                    // Only one model is built per response, so the stored list holds at most one
                    // entry.
                    Screenc_App_Manage_Model manageModel = new Screenc_App_Manage_Model();

                    // App_Details is optional. When it is present, both app_id and app_name must
                    // exist, or getString throws JSONException and the whole parse ends with an
                    // empty list.
                    JSONObject jsonApp_Info = jobject.optJSONObject("App_Details");
                    if (jsonApp_Info != null) {
                        Screenc_App_Info app_info = new Screenc_App_Info();
                        app_info.setApp_id(jsonApp_Info.getString("app_id"));
                        app_info.setApp_name(jsonApp_Info.getString("app_name"));
                        manageModel.setApp_Info(app_info);
                    }


                    // When Flags is absent, the model's flags stay unset and no preference is
                    // written, including the ad rotation, so earlier stored values remain.
                    JSONObject jsonFlags = jobject.optJSONObject("Flags");
                    Screenc_Flags_Model flagsModel = new Screenc_Flags_Model();
                    if (jsonFlags != null) {
                        JSONObject jsonAdsPriority = jsonFlags.optJSONObject("ads_priority");
                        if (jsonAdsPriority != null) {
                            Screenc_AdsPriority adsPriority = new Screenc_AdsPriority();
                            adsPriority.setSummary(jsonAdsPriority.getString("Summary"));
                            adsPriority.setValue(jsonAdsPriority.getInt("value"));
                            flagsModel.setAds_priority(adsPriority);
                            // Each flag is written to preferences as soon as it parses. A
                            // JSONException later in the reply therefore leaves these writes in
                            // place while the stored list ends up empty.
                            preference.putInt(Screenc_AppConstant.Priority, adsPriority.getValue());
                        }

                        JSONObject jsonAdsType = jsonFlags.optJSONObject("ads_type");
                        if (jsonAdsType != null) {
                            Screenc_AdsType adsType = new Screenc_AdsType();
                            adsType.setSummary(jsonAdsType.getString("Summary"));
                            adsType.setValue(jsonAdsType.getInt("value"));
                            flagsModel.setAds_type(adsType);
                            preference.putInt(Screenc_AppConstant.extraparameter, adsType.getValue());
                        }

                        // show_rate is kept only on the model, not in preferences, so mRateDialog
                        // depends on the fetched list for its threshold.
                        JSONObject jsonShowRate = jsonFlags.optJSONObject("show_rate");
                        if (jsonShowRate != null) {
                            Screenc_ShowRate showRate = new Screenc_ShowRate();
                            showRate.setSummary(jsonShowRate.getString("Summary"));
                            showRate.setValue(jsonShowRate.getInt("value"));
                            flagsModel.setShow_rate(showRate);
                        }

                        JSONObject jsonGetStarted = jsonFlags.optJSONObject("get_started");
                        if (jsonGetStarted != null) {
                            Screenc_GetStarted getStarted = new Screenc_GetStarted();
                            getStarted.setSummary(jsonGetStarted.getString("Summary"));
                            getStarted.setValue(jsonGetStarted.getInt("value"));
                            flagsModel.setGetStarted(getStarted);
                            preference.putInt(Screenc_AppConstant.getStarted, getStarted.getValue());
                        }


                        JSONObject jsonAds_Sequence = jsonFlags.optJSONObject("ads_sequence");
                        if (jsonAds_Sequence != null) {
                            Screenc_Ads_Sequence adsSequence = new Screenc_Ads_Sequence();
                            adsSequence.setSummary(jsonAds_Sequence.getString("Summary"));
                            adsSequence.setValue(jsonAds_Sequence.getString("value"));
                            flagsModel.setAds_sequence(adsSequence);
                            // A non-empty value is stored whole along with its entry count; for
                            // example, "a,b,c" splits into three, giving AdsPosition 0 and
                            // AdsTotalPosition 3. split drops trailing empty strings, so a value
                            // made only of commas, such as ",,", yields length 0 and falls back to
                            // the default rotation.
                            if (adsSequence.getValue() != null && !adsSequence.getValue().equals("")) {
                                String[] types = adsSequence.getValue().split(",");
                                if (types != null && types.length > 0) {
                                    preference.putString(Screenc_AppConstant.AdsType, adsSequence.getValue());
                                    preference.putInt(Screenc_AppConstant.AdsPosition, 0);
                                    preference.putInt(Screenc_AppConstant.AdsTotalPosition, types.length);
                                } else {
                                    mSetDefaultAds();
                                }
                            } else {
                                mSetDefaultAds();
                            }
                        } else {
                            // Without an ads_sequence the single-entry default rotation is written.
                            mSetDefaultAds();
                        }

                        manageModel.setFlags(flagsModel);
                    }

                    // getJSONArray throws JSONException when Popup_Ads is missing or is not an
                    // array. Both this array and Trending_Apps must be present for the list to end
                    // with a model.
                    JSONArray jsonArrayPopUpAds = jobject.getJSONArray("Popup_Ads");
                    if (jsonArrayPopUpAds != null) {
                        ArrayList<Screenc_AdsPopup> popupAds = new ArrayList<>();
                        // Every popup needs all six keys, and is_redirect must convert to an int.
                        // One bad entry throws and empties the whole result, not just that entry.
                        for (int index = 0; index < jsonArrayPopUpAds.length(); index++) {
                            JSONObject jsonPopupAds = jsonArrayPopUpAds.getJSONObject(index);
                            Screenc_AdsPopup adsPopup = new Screenc_AdsPopup();
                            adsPopup.setApp_id(jsonPopupAds.getString("app_id"));
                            adsPopup.setApp_name(jsonPopupAds.getString("app_name"));
                            adsPopup.setApp_description(jsonPopupAds.getString("app_description"));
                            adsPopup.setApp_icon(jsonPopupAds.getString("app_icon"));
                            adsPopup.setAds_image(jsonPopupAds.getString("ads_image"));
                            adsPopup.setIs_redirect(jsonPopupAds.getInt("is_redirect"));
                            popupAds.add(adsPopup);
                        }
                        manageModel.setPopup_Ads(popupAds);
                    }

                    JSONArray jsonArrayTrending_Apps = jobject.getJSONArray("Trending_Apps");
                    if (jsonArrayTrending_Apps != null) {
                        ArrayList<Screenc_Trending_Apps_Model> trendingApps = new ArrayList<>();
                        // Every trending app needs app_id, app_name, app_description and app_icon,
                        // or the whole parse fails as with the popups.
                        for (int i = 0; i < jsonArrayTrending_Apps.length(); i++) {
                            JSONObject jsonTrendingApps = jsonArrayTrending_Apps.getJSONObject(i);
                            Screenc_Trending_Apps_Model apps = new Screenc_Trending_Apps_Model();
                            apps.setApp_id(jsonTrendingApps.getString("app_id"));
                            apps.setApp_name(jsonTrendingApps.getString("app_name"));
                            apps.setApp_description(jsonTrendingApps.getString("app_description"));
                            apps.setApp_icon(jsonTrendingApps.getString("app_icon"));
                            trendingApps.add(apps);
                        }
                        manageModel.setTrending_Apps(trendingApps);
                    }

                    models.add(manageModel);
                    Log.e(TAG, "doInBackground:Complate Ads Responce ");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Screenc_AppConstant.appManageModelArrayList = models;
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs on the UI thread after doInBackground, whether or not the fetch or the parse
         * succeeded. The preload and the broadcast therefore also happen after failures, with
         * whatever list is stored at that point.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(TAG, "onPostExecute:test api ");
            Screenc_Ads_Manage_Class.scrPreloadNextTurnAds(Screenc_Ads_Api_Class.this);
            // Receivers registered for this action learn that the fetch task has finished. The
            // intent carries no extras, so they must read the shared list and preferences
            // themselves.
            sendBroadcast(new Intent(getPackageName() + ".USER_ACTION"));
        }


    }
}
