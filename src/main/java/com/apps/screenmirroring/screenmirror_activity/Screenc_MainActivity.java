/*
 * Home screen that routes taps to the video album, device list, privacy and settings screens, and
 * to share, rate and more-apps actions. Navigation to those four screens goes through the shared
 * IdentifyActivity flag: onClick stores a screen name and calls the fullscreen ad helper. The
 * broadcast receiver, registered for four package-prefixed actions, starts whichever screen the
 * flag names and then clears it. Storage permissions are checked on startup and again before the
 * album opens, using the static mainActivity reference as the Activity. A random popup ad may be
 * shown on create, and back opens a trending-apps screen when that list is present.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AdsPopup;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_TrendingAppScreen;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity.screenmirror_video_VideoalbumActivity;

public class Screenc_MainActivity extends screenmirror_BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * Set in onCreate and read by the receiver as the context for checkPermission; it stays null
     * until the first onCreate runs.
     */
    public static Screenc_MainActivity mainActivity;
    ImageView imgmedia;
    ImageView imgmirror;
    ImageView imgmoreapp;
    ImageView imgpolicy;
    ImageView imgrate;
    ImageView imgsetting;
    ImageView imgshare;
    /**
     * Both storage permissions must be granted for checkPermission to return true.
     */
    String[] permission = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: ");

            // Each branch compares the whole flag string, so an empty or unknown flag matches none
            // and nothing starts. For the album, a missing permission triggers a new request and
            // the flag is still cleared, so the user must tap the media button again after
            // granting.
            if (Screenc_AppConstant.IdentifyActivity.equals("Mirror_VideoalbumActivity")) {
                boolean hasPermission = checkPermission(Screenc_MainActivity.mainActivity, permission);
                if (hasPermission) {
                    Intent albumIntent = new Intent(Screenc_MainActivity.this, screenmirror_video_VideoalbumActivity.class);
                    startActivity(albumIntent);
                }
                Screenc_AppConstant.IdentifyActivity = "";

            } else if (Screenc_AppConstant.IdentifyActivity.equals("BListActivity")) {
                Intent listIntent = new Intent(Screenc_MainActivity.this, Screenc_BListActivity.class);
                startActivity(listIntent);
                Screenc_AppConstant.IdentifyActivity = "";
            } else if (Screenc_AppConstant.IdentifyActivity.equals("PrivacyActivity")) {
                Intent privacyIntent = new Intent(Screenc_MainActivity.this, Screenc_PrivacyActivity.class);
                startActivity(privacyIntent);
                Screenc_AppConstant.IdentifyActivity = "";
            } else if (Screenc_AppConstant.IdentifyActivity.equals("SettingActivity")) {
                Intent settingIntent = new Intent(Screenc_MainActivity.this, SettingActivity.class);
                startActivity(settingIntent);
                Screenc_AppConstant.IdentifyActivity = "";
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_activity_main);
        mainActivity = this;
        // The same receiver is registered once per action, here and not on each resume, so the
        // single unregister in onDestroy removes all four.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".PrivacyActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".BListActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".Mirror_VideoalbumActivity"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".SettingActivity"));
        // Every link of the chain is checked before use, so a missing model list or an empty popup
        // list simply skips the dialog. Otherwise the popup list size, for example 3, is passed to
        // mGetRandomNumber, whose result indexes that list. The chosen entry is cast to
        // Screenc_AdsPopup for mAdsDialog.
        if (Screenc_AppConstant.appManageModelArrayList != null && Screenc_AppConstant.appManageModelArrayList.size() > 0 && Screenc_AppConstant.appManageModelArrayList.get(0).getPopup_Ads() != null &&
                Screenc_AppConstant.appManageModelArrayList.get(0).getPopup_Ads().size() > 0) {
            mAdsDialog((Screenc_AdsPopup) Screenc_AppConstant.appManageModelArrayList.get(0).getPopup_Ads().get(Screenc_AppConstant.mGetRandomNumber(Screenc_AppConstant.appManageModelArrayList.get(0).getPopup_Ads().size())));
        }
        findviewbyid();
    }

    public void findviewbyid() {
        // Asks for storage access on every create, before any view is wired, so the permission
        // dialog comes up as soon as the screen opens.
        checkPermission(mainActivity, permission);
        imgmedia = findViewById(R.id.imgmedia);
        imgmoreapp = findViewById(R.id.imgmoreapp);
        imgshare = findViewById(R.id.imgshare);
        imgmirror = findViewById(R.id.imgmirror);
        imgsetting = findViewById(R.id.imgsetting);
        imgpolicy = findViewById(R.id.imgpolicy);
        imgrate = findViewById(R.id.imgrate);

        imgmedia.setOnClickListener(this);
        imgmoreapp.setOnClickListener(this);
        imgshare.setOnClickListener(this);
        imgmirror.setOnClickListener(this);
        imgsetting.setOnClickListener(this);
        imgpolicy.setOnClickListener(this);
        imgrate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Media, mirror, policy and setting taps defer navigation to the receiver through the flag
        // and the ad helper. More apps, rate and share act at once.
        switch (view.getId()) {
            case R.id.imgmedia:
                Screenc_AppConstant.IdentifyActivity = "Mirror_VideoalbumActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_MainActivity.this);
                break;
            case R.id.imgmirror:
                Screenc_AppConstant.IdentifyActivity = "BListActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_MainActivity.this);
                break;
            case R.id.imgmoreapp:
                toMoreApp("https://play.google.com/store/apps/developer?id=Example+Developer");
                break;
            case R.id.imgpolicy:
                Screenc_AppConstant.IdentifyActivity = "PrivacyActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_MainActivity.this);
                break;
            case R.id.imgrate:
                rateApp();
                break;
            case R.id.imgsetting:
                Screenc_AppConstant.IdentifyActivity = "SettingActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_MainActivity.this);
                break;
            case R.id.imgshare:
                shareapp();
                break;
        }
    }

    /**
     * Returns true only if every listed permission is granted, stopping at the first denied one;
     * on any denial it requests the full array with request code 101. For read granted and write
     * denied, the loop ends false on the second entry and both are requested. An empty array
     * returns true with no request. The context is cast to Activity, so callers must pass an
     * Activity.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        boolean hasAllPermissions = true;
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                hasAllPermissions = true;
            } else {
                hasAllPermissions = false;
            }
            if (!hasAllPermissions) {
                break;
            }
        }
        if (!hasAllPermissions) {
            ActivityCompat.requestPermissions((Activity) context, permissions, 101);
        }
        return hasAllPermissions;
    }

    /**
     * Replaces the default back behaviour, and super is never called. When trending apps are
     * present, back opens that screen without finishing this one; otherwise mExitApp handles
     * leaving.
     */
    public void onBackPressed() {

        if (Screenc_AppConstant.appManageModelArrayList != null && Screenc_AppConstant.appManageModelArrayList.size() > 0 && Screenc_AppConstant.appManageModelArrayList.get(0).getTrending_Apps() != null &&
                Screenc_AppConstant.appManageModelArrayList.get(0).getTrending_Apps().size() > 0) {
            startActivity(new Intent(Screenc_MainActivity.this, Screenc_TrendingAppScreen.class));
        } else {
            mExitApp();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ignores touches from pause until onResume clears the flag again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
