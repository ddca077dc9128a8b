// Stand-in for Facebook Audience Network's AudienceNetworkAds: not the real library; there is
// nothing to initialise.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    /**
     * Empty, unlike the library, which starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
