// Stand-in for Facebook Audience Network's MediaView: not the real library; an empty view where
// the ad's icon or media would be.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
