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
import com.facebook.ads.NativeAdLayout;

/**
 * Shows the bundled privacy policy HTML with a native ad below it.
 */
public class Screenc_PrivacyActivity extends screenmirror_BaseActivity {

    ImageView imgback_webp;
    private WebView webViewp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_privacy_activity);
        this.webViewp = findViewById(R.id.webView);
        imgback_webp = findViewById(R.id.imgback);

        imgback_webp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadDatapri();
        Screenc_Ads_Manage_Class.loadFacebookNativeAds((NativeAdLayout) findViewById(R.id.nativefb), Screenc_PrivacyActivity.this, 150, true);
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

    private void loadDatapri() {
        // A white background is set before loading so the page does not flash another colour.
        this.webViewp.setBackgroundColor(Color.parseColor("#ffffff"));
        // Turning off focus keeps the WebView from grabbing focus and the keyboard.
        this.webViewp.setFocusableInTouchMode(false);
        this.webViewp.setFocusable(false);
        this.webViewp.getSettings().setDefaultTextEncodingName("UTF-8");
        this.webViewp.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to a
        // browser.
        this.webViewp.setWebViewClient(new WebViewClient());
        this.webViewp.getSettings().setBuiltInZoomControls(true);
        WebSettings settings = this.webViewp.getSettings();
        // The font size comes from a resource integer, so it can differ by configuration.
        settings.setDefaultFontSize(getResources().getInteger(R.integer.font_size));
        settings.setJavaScriptEnabled(true);
        this.webViewp.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Loaded from the app's assets folder, so no network is needed.
        this.webViewp.loadUrl("file:///android_asset/privacyPolicy.html");
    }
}
