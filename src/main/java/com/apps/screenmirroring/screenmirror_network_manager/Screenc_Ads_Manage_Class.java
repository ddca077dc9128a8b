/*
 * Loads Facebook native and native-banner ads into layouts the caller supplies, and rotates
 * fullscreen ads between Facebook and Unity. screenShowFullscreen checks the network, the stored
 * Priority and a round-robin counter. It then asks Screenc_AppConstant for the next network letter
 * and shows either the preloaded interstitial kept in facebookFullscreen or a Unity placement.
 * After a Facebook ad is dismissed or a Unity ad finishes, and whenever a chosen turn finds
 * nothing ready, the caller gets a broadcast and the next ad is preloaded. Callbacks reach the
 * activity through static fields, so inflateAd depends on loadFacebookNativeAds having run, and a
 * Facebook turn shows something only after a preload.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.screenmirroring.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that load, show and rotate Facebook and Unity ads. Every exit path ends in
 * scrSendCallerBroadcast, so the caller always gets a broadcast whether or not an ad appeared.
 */
public class Screenc_Ads_Manage_Class {

    public static final String TAG = "mAds_Manage_Class";
    public static Dialog dialog;
    /**
     * Most recent native ad requested by loadFacebookNativeAds. A newer call overwrites it, so the
     * older request fails the identity check in onAdLoaded and is never rendered.
     */
    public static NativeAd nativeAd;
    /**
     * Interstitial preloaded for a later turn. screenShowFullscreen shows it only if isAdLoaded()
     * is true, and each preload replaces it.
     */
    public static InterstitialAd facebookFullscreen; // Facebook Full screen ad Object
    /**
     * Activity set by loadFacebookNativeAds and read by inflateAd for its inflater and
     * AdOptionsView, so inflateAd depends on it being set first.
     */
    public static Activity nativeAdActivity;

    /**
     * True only when there is an active network and it reports connected; a missing active network
     * gives false rather than an exception.
     */
    public static boolean isConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }


    // Facebook native banner
    public static void loadFacebookNativeBanner(Activity activity) {
        // The activity's current layout must contain native_banner_ad_container. The view is
        // looked up now and captured by the listener for use once loading finishes.
        NativeAdLayout nativeAdLayout = activity.findViewById(R.id.native_banner_ad_container);
        NativeBannerAd nativeBannerAd = new NativeBannerAd(activity, activity.getResources().getString(R.string.facebook_native_banner));
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fb_test_id)); // add test device
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            // Load errors are ignored: nothing is added to the container and no retry is made.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders only when the callback concerns the banner created by this call.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                showFacebookNativeBanner(nativeBannerAd, nativeAdLayout, activity);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Loading is asynchronous, so the banner view is built later, inside onAdLoaded, and not
        // here.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Inflates the banner layout into the container, adds the AdChoices view, fills the text
     * fields from the ad and binds the views for clicks and impressions.
     */
    public static void showFacebookNativeBanner(NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout, Activity activity) {
        // Drops any earlier view binding before registerViewForInteraction binds the new layout.
        nativeBannerAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        LinearLayout adView  = (LinearLayout)inflater.inflate(R.layout.screenmirror_facebook_native_banner,nativeAdLayout, false);
        // The inflated view is appended after whatever children the container already has.
        nativeAdLayout.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeBannerAd,nativeAdLayout);
        // The choices container is cleared so that exactly one AdOptionsView sits at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE, so the button keeps its space in the row when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Setting the Text
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and call-to-action button take clicks; the icon view is passed to the SDK
        // separately as the icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    // Facebook native ads
    public static void loadFacebookNativeAds(NativeAdLayout nativeAdContainer, Activity activity, int videoHeight, boolean isShowMedia) {
        // Stored before loading starts because inflateAd reads this field instead of taking the
        // activity as a parameter.
        nativeAdActivity = activity;
        nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_native_id));
        AdSettings.addTestDevice(activity.getResources().getString(R.string.fb_test_id)); // add test device
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // The parameters captured from this call (container, height, media flag) are
                // passed through unchanged.
                inflateAd(nativeAd, nativeAdContainer, videoHeight, isShowMedia);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }


    /**
     * Builds the full native ad view from the loaded ad. The nativeAd parameter shadows the static
     * field, while the activity comes from the static nativeAdActivity field.
     */
    public static void inflateAd(NativeAd nativeAd, NativeAdLayout nativeAdContainer, int videoHeight, boolean isShowMedia) {
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(nativeAdActivity);
        LinearLayout adView;
        // attachToRoot is false, so the view is added explicitly on the next line, after any
        // existing children of the container.
        adView = (LinearLayout) inflater.inflate(R.layout.screenmirror_facebook_native_main_logo, nativeAdContainer, false);
        nativeAdContainer.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(nativeAdActivity, nativeAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);


        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Media starts as GONE and is only shown when isShowMedia is true. A videoHeight of 0
        // keeps the height from the layout, and any other value is set in pixels, for example 300
        // gives a 300 px tall, full-width media view.
        nativeAdMedia.setVisibility(View.GONE);
        if (isShowMedia) {
            nativeAdMedia.setVisibility(View.VISIBLE);
        }
        if (videoHeight != 0) {
            ViewGroup.LayoutParams layoutParams = nativeAdMedia.getLayoutParams();
            layoutParams.height = videoHeight;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            nativeAdMedia.setLayoutParams(layoutParams);
        }

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The media view and icon are passed separately so the SDK fills them; only the title and
        // button are listed as clickable.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    // Shows a fullscreen ad by priority and sequence, otherwise notifies the current activity
    public static void screenShowFullscreen(Activity adsCurrentActivity) {
        // Reads the Priority value and the ad-sequence cursor stored in preferences.
        Screenc_AdsPrefUtils utils = new Screenc_AdsPrefUtils(adsCurrentActivity);
        // Kept in a static field so the Unity listener and later preloads can broadcast to this
        // activity after the ad closes.
        Screenc_AppConstant.adsCurrentActivity = adsCurrentActivity;

        if (isConnected(adsCurrentActivity)) {
            // A stored Priority of 0, or no stored value, turns fullscreen ads off; the caller is
            // notified at once.
            if (utils.getInt(Screenc_AppConstant.Priority, 0) == 0) {
                scrSendCallerBroadcast(adsCurrentActivity);
            } else {
                // Priority is the cycle length. For Priority 3 the counter goes 0, 1, 2, 0…, so
                // only every third call reaches the ad branch. Default 3 applies only if the key
                // vanished between the two reads.
                int i = scrNextPriorityTurn(utils.getInt(Screenc_AppConstant.Priority, 3));
                Log.e(TAG, "Priority : " + i);
                if (i == 0) {
                    // get the ad network for this turn
                    String adstype = Screenc_AppConstant.mGetNextAds(adsCurrentActivity);
                    // Trimming and lower-casing lets entries such as " F" match.
                    adstype = adstype.trim().toLowerCase();

                    boolean isloaded = false;
                    if (adstype.equals("f")) { // Facebook fullscreen
                        if (facebookFullscreen != null && facebookFullscreen.isAdLoaded()) {
                            facebookFullscreen.show();
                            isloaded = true;
                        } else {
                            scrSendCallerBroadcast(adsCurrentActivity);
                        }
                    } else if (adstype.equals("u")) { // Unity
                        // Marked as handled even if Unity is not ready, because
                        // scrShowUnityFullscreenAds then broadcasts and preloads itself; this
                        // avoids a second preload.
                        scrShowUnityFullscreenAds(adsCurrentActivity);
                        isloaded = true;
                    } else {
                        scrSendCallerBroadcast(adsCurrentActivity);
                    }

                    // no ad shown, so preload the next one
                    if (!isloaded) {
                        // When a Facebook ad was shown, the preload happens on its dismissal
                        // instead.
                        scrPreloadNextTurnAds(adsCurrentActivity);
                    }
                } else {
                    // Turns the counter skips notify the caller without loading anything.
                    scrSendCallerBroadcast(adsCurrentActivity);
                }
            }
        } else {
            scrSendCallerBroadcast(adsCurrentActivity);
        }
    }


    // Preloads the next ad in the sequence
    public static void scrPreloadNextTurnAds(final Activity adsCurrentActivity) {
        // Peeks at the entry for the next turn without advancing it. Only an "f" entry triggers a
        // load; Unity entries load nothing here.
        Log.d(TAG, "scrPreloadNextTurnAds: start");
        // get the ad network that should be loaded next
        String adstype = Screenc_AppConstant.mGetNextLoadAds(adsCurrentActivity);
        adstype = adstype.trim().toLowerCase();
        if (adstype.equals("f")) { // Facebook
            scrLoadFacebookFullScreenAds(adsCurrentActivity);
            Log.e(TAG, "scrPreloadNextTurnAds:F ");
        }
    }

    // Loads the Facebook fullscreen ad
    public static void scrLoadFacebookFullScreenAds(final Activity adsCurrentActivity) {
        Log.d(TAG, "scrLoadFacebookFullScreenAds: ");
        // If there is no network, no interstitial object is created and any older facebookFullscreen
        // is kept. Every caller of a preload has already been notified, so none is notified here.
        AudienceNetworkAds.initialize(adsCurrentActivity);
        if (!isConnected(adsCurrentActivity)) {
            return;
        }

        // The ad it replaces is released, so its listener fires no more.
        if (facebookFullscreen != null) {
            facebookFullscreen.destroy();
        }
        // The new instance is stored in the static field so the next Facebook turn can test
        // isAdLoaded() on it.
        facebookFullscreen = new InterstitialAd(adsCurrentActivity, adsCurrentActivity.getResources().getString(R.string.facebook_fullscreen_id));
        AdSettings.addTestDevice(adsCurrentActivity.getResources().getString(R.string.fb_test_id)); // add test device

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d(TAG, "onError: ");
                // The ad was meant for a later turn, and its caller was notified already.
            }

            // Nothing to do here; readiness is checked by isAdLoaded() when a turn comes.
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(TAG, "onLoggingImpression: ");
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.d(TAG, "onInterstitialDisplayed: ");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "facebook Interstitial ad dismissed.");
                // The broadcast goes first so the caller continues, then the ad for the following
                // turn is preloaded.
                scrSendCallerBroadcast(adsCurrentActivity);
                scrPreloadNextTurnAds(adsCurrentActivity);
            }
        };

        facebookFullscreen.loadAd(facebookFullscreen.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }


    /**
     * Shows the Unity placement if it is ready. The caller's broadcast then comes from
     * scrUnityAdsListener.onUnityAdsFinish. Otherwise the caller is notified at once and the next
     * ad is preloaded.
     */
    public static void scrShowUnityFullscreenAds(final Activity adsCurrentActivity) {
        String placementId = adsCurrentActivity.getResources().getString(R.string.placementId);
        Log.e(TAG, "mshowUnityFullscreenAds: " + UnityAds.isReady(placementId));
        if (UnityAds.isReady(placementId)) {
            UnityAds.show(adsCurrentActivity, placementId);
        } else {
            scrSendCallerBroadcast(adsCurrentActivity);
            // Uses the activity stored by screenShowFullscreen, which is the same as the parameter
            // when called from there.
            scrPreloadNextTurnAds(Screenc_AppConstant.adsCurrentActivity);
        }
    }


    /**
     * A round-robin counter. It starts from AdsPriority = -1, so the first call returns 0, and it
     * wraps to 0 once it reaches size. A size of 0 or 1 always returns 0.
     */
    public static int scrNextPriorityTurn(int size) {
        Screenc_AppConstant.AdsPriority = Screenc_AppConstant.AdsPriority + 1;
        // For size 3 the stored value moves -1→0, 0→1, 1→2, then 2→3, which wraps back to 0. The
        // value is static, so it persists across activities.
        if (Screenc_AppConstant.AdsPriority >= size) {
            Screenc_AppConstant.AdsPriority = 0;
        }
        return Screenc_AppConstant.AdsPriority;
    }

    /**
     * The action is the package name plus "." plus Screenc_AppConstant.IdentifyActivity, so only
     * receivers listening for that exact action hear it. Changing IdentifyActivity before an ad
     * closes changes the target.
     */
    public static void scrSendCallerBroadcast(Activity adsCurrentActivity) {
        Intent broadcastIntent = new Intent(adsCurrentActivity.getPackageName() + "." + Screenc_AppConstant.IdentifyActivity);
        adsCurrentActivity.sendBroadcast(broadcastIntent);
    }

    /**
     * Unity callbacks. Only onUnityAdsFinish acts: it notifies
     * Screenc_AppConstant.adsCurrentActivity and preloads the next turn.
     */
    public static class scrUnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            Log.e(TAG, "onUnityAdsReady: " + placementId);
            // Readiness is only logged; showing relies on UnityAds.isReady at turn time.
            boolean ready = UnityAds.isReady(placementId);
            Log.e(TAG, "onUnityAdsReady: " + ready);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.e(TAG, "onUnityAdsStart: " + placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            Log.e(TAG, "onUnityAdsFinish: " + placementId);
            Log.e(TAG, "onUnityAdsFinish: " + finishState);
            // Runs for every finish state, whether completed, skipped or errored, so the caller
            // always resumes after a shown Unity ad.
            scrSendCallerBroadcast(Screenc_AppConstant.adsCurrentActivity);
            scrPreloadNextTurnAds(Screenc_AppConstant.adsCurrentActivity);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String placementId) {
            // Errors are only logged; no broadcast is sent from here.
            Log.e(TAG, "onUnityAdsError: " + placementId);
            Log.e(TAG, "onUnityAdsError: " + unityAdsError.toString());
        }
    }
}
