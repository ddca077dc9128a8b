/*
 * Offers the steps for starting screen mirroring, with back, start and guide buttons handled in
 * one click listener. Start opens the system Wi-Fi display settings when Wi-Fi is connected and
 * falls back to the cast settings if that fails. Guide stores "GuideActivity" in the shared
 * Screenc_AppConstant.IdentifyActivity and calls the full-screen ad helper. The receiver opens the
 * guide screen only when a broadcast with action package name + ".GuideActivity" arrives while
 * that value is still set. A Facebook native ad is loaded into the nativefb view on create.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;

public class Screenc_StepActivity extends screenmirror_BaseActivity implements View.OnClickListener {
    private static final String TAG = "StepActivity";

    ImageView imgstart,imgback,imgguide;

    SharedPreferences sharedPreferences = null;
    SharedPreferences.Editor editor;

    @Override
    protected void onPause() {
        super.onPause();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void registerBroadcastReceiver() {
        // The action string must match exactly the action of the broadcast that moves this screen
        // to the guide.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".GuideActivity"));
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: ");
            // The guide opens only if the guide button set the flag; clearing it stops a repeated
            // broadcast from opening another guide screen.
            if (Screenc_AppConstant.IdentifyActivity.equals("GuideActivity")) {
                Intent intent1 = new Intent(Screenc_StepActivity.this, Screenc_GuideActivity.class);
                startActivity(intent1);
                Screenc_AppConstant.IdentifyActivity = "";
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            try {
                // Catches the exception thrown if the receiver is not registered, so onDestroy
                // still completes.
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_step_activity);
        // Registered once here and unregistered in onDestroy.
        registerBroadcastReceiver();
        findviewbyid();
        // The view, this activity, 150 and true are passed to the ad helper as they are.
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(findViewById(R.id.nativefb), this,150,true);

    }


    public void findviewbyid(){
        // The preferences are keyed by the package name.
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = sharedPreferences.edit();
        imgback=findViewById(R.id.imgback);
        imgstart=findViewById(R.id.imgstart);
        imgguide=findViewById(R.id.imgguide);
        imgback.setOnClickListener(this);
        imgstart.setOnClickListener(this);
        imgguide.setOnClickListener(this);
    }

    public void wificheck() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Settings are opened only while Wi-Fi is connected; otherwise a toast asks the user to
        // enable it and to use the same network as the TV.
        if (mWifi.isConnected()) {
            try {

                // The first choice is the Wi-Fi display settings screen; if no activity handles
                // that action, ActivityNotFoundException leads to the fallback.
                startActivity(new Intent("android.settings.WIFI_DISPLAY_SETTINGS"));

            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                try {
                    // The fallback is the cast settings; any exception from it shows the
                    // unsupported-device toast instead.
                    startActivity(new Intent("android.settings.CAST_SETTINGS"));

                } catch (Exception e2) {
                    Toast.makeText(getApplicationContext(), "Your Device doesn't support screen mirroring.", Toast.LENGTH_LONG).show();

                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please turn on WIFI on your device!" + "   " + "Make sure your TV and Mobile Device is on same network.", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View view) {
        // Chooses the action by the id of the clicked view; ids other than the three buttons do
        // nothing.
        switch (view.getId())
        {
            case R.id.imgback:
                onBackPressed();
                break;
            case R.id.imgstart:
                wificheck();
                break;
            case R.id.imgguide:
                // Set before the ad call so the receiver's check passes when the ".GuideActivity"
                // broadcast arrives.
                Screenc_AppConstant.IdentifyActivity ="GuideActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_StepActivity.this);
                break;
        }

    }
}
