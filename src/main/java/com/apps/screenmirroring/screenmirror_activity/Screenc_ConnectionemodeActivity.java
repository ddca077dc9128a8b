/*
 * Lets the user choose automatic or manual connection mode and then move on to the scanning
 * screen. Tapping next stores "SacanningActivity" in the shared
 * Screenc_AppConstant.IdentifyActivity flag and hands control to the fullscreen ad helper. The
 * broadcast receiver listens for the package name plus ".SacanningActivity", starts the scanning
 * screen only while that flag still matches, and then clears it. The two mode labels share the
 * mode field, and a click on either label swaps the selected and unselected drawables between
 * them. While paused the window ignores touches, and resuming restores them.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.facebook.ads.NativeAdLayout;

public class Screenc_ConnectionemodeActivity extends screenmirror_BaseActivity {
    private static final String TAG = "ConnectionemodeActivity";
    ImageView imgback;
    ImageView imgnext;
    NativeAdLayout native_banner_ad_container;
    public TextView txtauto;
    public TextView txtmanual;
    // 1 = automatic, 0 = manual
    int mode = 1;
    /**
     * Acts only when the shared flag names the scanning screen, so a matching broadcast that
     * arrives under any other flag value does nothing. Clearing the flag afterwards means a second
     * broadcast will not open the scanning screen again.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: ");
            if (Screenc_AppConstant.IdentifyActivity.equals("SacanningActivity")) {
                Intent scanningIntent = new Intent(Screenc_ConnectionemodeActivity.this, Screenc_SacanningActivity.class);
                startActivity(scanningIntent);
                Screenc_AppConstant.IdentifyActivity = "";
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Blocks touches on this window from the moment it leaves the foreground until onResume
        // clears the flag, so taps during the transition are dropped.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void onDestroy() {
        super.onDestroy();
        // The unregister is wrapped because it throws if the receiver was never registered.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_connction_activity);
        // Registered once here and unregistered in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".SacanningActivity"));
        this.txtauto = findViewById(R.id.txtauto);
        this.txtmanual = findViewById(R.id.txtmanual);
        this.imgnext = findViewById(R.id.imgnext);
        this.imgback = findViewById(R.id.imgback);
        native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        Screenc_Ads_Manage_Class.loadFacebookNativeBanner(Screenc_ConnectionemodeActivity.this);

        this.imgback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Screenc_ConnectionemodeActivity.this.onBackPressed();
            }
        });
        this.imgnext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The flag is set before the ad call so it is already in place when the receiver
                // checks it.
                Screenc_AppConstant.IdentifyActivity = "SacanningActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_ConnectionemodeActivity.this);
            }
        });
        this.txtauto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Skips the redraw when automatic is already selected. The third argument places
                // the marker drawable on the right of each label.
                if (Screenc_ConnectionemodeActivity.this.mode != 1) {
                    Screenc_ConnectionemodeActivity.this.mode = 1;
                    Screenc_ConnectionemodeActivity.this.txtauto.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.leftselected, 0);
                    Screenc_ConnectionemodeActivity.this.txtmanual.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.leftnotselected, 0);
                }
            }
        });
        this.txtmanual.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Mirrors the automatic handler: manual gets the selected marker and automatic the
                // unselected one, only when the mode actually changes.
                if (Screenc_ConnectionemodeActivity.this.mode != 0) {
                    Screenc_ConnectionemodeActivity.this.mode = 0;
                    Screenc_ConnectionemodeActivity.this.txtmanual.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.leftselected, 0);
                    Screenc_ConnectionemodeActivity.this.txtauto.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.leftnotselected, 0);
                }
            }
        });
    }
}
