/*
 * Shows a static guide screen with a back button and a native ad loaded into the nativefb view
 * after the layout is set. Touches are blocked while the activity is paused and restored on
 * resume.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;

public class Screenc_GuideActivity extends screenmirror_BaseActivity implements View.OnClickListener {

    ImageView imgback;

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_guide_activity);
        findviewbyid();
        // Runs after setContentView because findViewById(R.id.nativefb) needs the inflated layout.
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(findViewById(R.id.nativefb), Screenc_GuideActivity.this, 150, true);
    }

    public void findviewbyid() {
        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is routed here; any other view id falls through the switch without
        // action.
        switch (view.getId()) {
            case R.id.imgback:
                onBackPressed();
                break;
        }
    }

}
