// Stand-in for Facebook Audience Network's NativeBannerAd: not the real library; see NativeAdBase
// for the load and the placeholder texts; views are not registered for anything.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
    }
}
