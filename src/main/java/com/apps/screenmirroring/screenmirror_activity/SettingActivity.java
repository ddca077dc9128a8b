/*
 * Binds the settings rows to share, rate, more-apps and privacy actions, all but privacy inherited
 * from screenmirror_BaseActivity. onCreate sets the layout, then findviewbyid binds the five
 * clickable views to this one listener, then a native ad fills the nativefb container. onClick
 * sends each tap on by view id.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;

/**
 * Settings screen reached from the main screen: rows to share the app, rate it, see the
 * developer's other apps and read the privacy policy.
 */
public class SettingActivity extends screenmirror_BaseActivity implements View.OnClickListener {

    ImageView imgback;
    View linshare, linrate, linmoreapp, linprivacy;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_setting_activity);
        findviewbyid();
        // Needs the layout set above, since nativefb is found in it.
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(findViewById(R.id.nativefb), SettingActivity.this, 150, true);
    }

    public void findviewbyid() {
        imgback = findViewById(R.id.imgback);
        linshare = findViewById(R.id.linshare);
        linrate = findViewById(R.id.linrate);
        linmoreapp = findViewById(R.id.linmoreapp);
        linprivacy = findViewById(R.id.linprivacy);

        // The five views share this activity as listener; an id that onClick does not handle does
        // nothing.
        imgback.setOnClickListener(this);
        linshare.setOnClickListener(this);
        linrate.setOnClickListener(this);
        linmoreapp.setOnClickListener(this);
        linprivacy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgback:
                onBackPressed();
                break;
            case R.id.linshare:
                // shareapp puts the app label in the subject and its store page in the text, then
                // opens the system chooser.
                shareapp();
                break;
            case R.id.linrate:
                // The base class calls Screenc_AppConstant.mRateApp and, on
                // ActivityNotFoundException, opens the store page through toMoreApp instead.
                rateApp();
                break;
            case R.id.linmoreapp:
                // The same developer page as the main screen's more-apps button.
                toMoreApp("https://play.google.com/store/apps/developer?id=Example+Developer");
                break;
            case R.id.linprivacy:
                // Starts the privacy screen on top of this one, so back returns here.
                startActivity(new Intent(SettingActivity.this, Screenc_PrivacyActivity.class));
                break;
        }
    }
}
