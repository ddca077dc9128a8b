/*
 * Displays the bundled privacy policy HTML in a WebView beneath a back button, with a native ad in
 * the nativefb view. loadData configures the WebView before loading the asset, and touches are
 * blocked while paused.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;

public class Screenc_PrivacyActivity extends screenmirror_BaseActivity {

    ImageView imgback;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_privacy_activity);
        this.webView = findViewById(R.id.webView);
        imgback = findViewById(R.id.imgback);

        imgback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadData();
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(findViewById(R.id.nativefb), Screenc_PrivacyActivity.this, 150, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Settings are applied before loadUrl so the page renders with them from the start: white
     * background, no focus, UTF-8 default encoding, JavaScript, zoom controls, a font size from
     * the font_size integer resource and single-column layout.
     */
    private void loadData() {
        this.webView.setBackgroundColor(Color.WHITE);
        // Turning off focus keeps the WebView from taking keyboard focus away from the rest of the
        // screen.
        this.webView.setFocusableInTouchMode(false);
        this.webView.setFocusable(false);
        this.webView.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an external browser.
        this.webView.setWebViewClient(new WebViewClient());
        this.webView.getSettings().setBuiltInZoomControls(true);
        WebSettings settings = this.webView.getSettings();
        settings.setDefaultFontSize(getResources().getInteger(R.integer.font_size));
        settings.setJavaScriptEnabled(true);
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.loadUrl("file:///android_asset/privacyPolicy.html");
    }
}
