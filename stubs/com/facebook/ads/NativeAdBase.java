// Stand-in for Facebook Audience Network's NativeAdBase: not the real library; no ad service is
// called: a load reports the ad itself as loaded, on the main looper, with placeholder texts that
// say it is a stand-in ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NativeAdBase implements Ad {

    public NativeAdBase(Context context, String placementId) {
    }

    public NativeLoadAdConfig buildLoadAdConfig() {
        return new NativeLoadAdConfig();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config.listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded(NativeAdBase.this);
                }
            }
        });
    }

    public void unregisterView() {
    }

    public String getAdvertiserName() {
        return "Stand-in ad";
    }

    public String getAdBodyText() {
        return "Placeholder text of the stand-in ad service: not a real ad.";
    }

    public String getAdSocialContext() {
        return "Stand-in ad: no ad service was called";
    }

    public String getAdCallToAction() {
        return "Stand-in ad";
    }

    /**
     * Always true in this stub, unlike Audience Network, where the answer comes from the loaded
     * ad.
     */
    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Stand-in ad";
    }

    // The builder and the config in one: buildLoadAdConfig().withAdListener(l).build().
    public static class NativeLoadAdConfig {
        NativeAdListener listener;

        public NativeLoadAdConfig withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }
}
