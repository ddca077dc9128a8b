/*
 * Splash activity that decides where the user goes next. Offline, it sends the user straight to
 * screenmirror_FirstActivity or Screenc_MainActivity according to the saved islogin flag. Online,
 * it calls mGetAppManageData and leaves the next step to broadcastReceiver, which listens for the
 * package's USER_ACTION and MainActivity actions. The shared static
 * Screenc_AppConstant.IdentifyActivity carries the decision between them: Get Started and the
 * receiver set it to "MainActivity" before showing a full-screen ad, and the next broadcast then
 * opens the main screen. Any other value leads to the trending-app grid or another ad, depending
 * on the getStarted preference.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_activity.Screenc_MainActivity;
import com.apps.screenmirroring.screenmirror_activity.screenmirror_BaseActivity;
import com.apps.screenmirroring.screenmirror_activity.screenmirror_FirstActivity;
import com.facebook.ads.NativeAdLayout;

public class Screenc_SplashScreen extends screenmirror_BaseActivity {

    /**
     * Static handle on the live instance, set in onCreate and cleared in onDestroy so it does not
     * keep a destroyed activity reachable.
     */
    public static Screenc_SplashScreen splashActivity;
    NativeAdLayout native_banner_ad_container;
    LinearLayout LL_Main;
    private RecyclerView recyclerView;

    private Screenc_SplashAdapter splashAdapter;
    private TextView btnGetStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_splash_acvtivity);

        splashActivity = this;
        // Registered once here and released in onDestroy, so each broadcast runs onReceive once,
        // also while a full-screen ad covers this screen.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".USER_ACTION"));
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".MainActivity"));

        // The prefs must be assigned before the islogin checks below and before the Get Started
        // listener reads them.
        Screenc_AppConstant.prefs = getSharedPreferences(Screenc_AppConstant.mypreference, MODE_PRIVATE);
        if (Screenc_AppConstant.mIsConnected(this)) {
            mGetAppManageData();
        }else {
            if (!Screenc_AppConstant.prefs.getBoolean(Screenc_AppConstant.islogin,false)) {
                startActivity(new Intent(getApplicationContext(), screenmirror_FirstActivity.class));
                // Cleared so that a later broadcast does not take the receiver's MainActivity
                // branch from a stale value.
                Screenc_AppConstant.IdentifyActivity = "";
                // finish() only schedules the close, so the rest of onCreate still runs, including
                // the ad load and the view lookups.
                finish();
            } else if (Screenc_AppConstant.prefs.getBoolean(Screenc_AppConstant.islogin,false)) {
                startActivity(new Intent(getApplicationContext(), Screenc_MainActivity.class));
                Screenc_AppConstant.IdentifyActivity = "";
                finish();
            }

        }

        native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(native_banner_ad_container, this, 180, true);
        btnGetStarted = findViewById(R.id.btnGetStarted);
        LL_Main = findViewById(R.id.LL_Main);
        recyclerView = findViewById(R.id.recyclerView);


        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Screenc_AppConstant.prefs.getBoolean(Screenc_AppConstant.islogin,false)) {
                    Intent intent = new Intent(getApplicationContext(), screenmirror_FirstActivity.class);
                    startActivity(intent);
                    finish();
                } else if (Screenc_AppConstant.prefs.getBoolean(Screenc_AppConstant.islogin,false)) {
                    // Set before the ad is shown so that the next broadcast reaches the receiver's
                    // first branch and opens Screenc_MainActivity.
                    Screenc_AppConstant.IdentifyActivity = "MainActivity";
                    Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_SplashScreen.this);
                }
            }
        });
    }


    public void mSetAppListAdapter() {
        // Called before the adapter is created, so on the first call splashAdapter is still null
        // and only the three-column layout manager is set. The width is passed on later calls and
        // on configuration changes.
        mOrientationBasedUI(getResources().getConfiguration().orientation);
        splashAdapter = new Screenc_SplashAdapter(this);
        recyclerView.setAdapter(splashAdapter);
        // After a failed fetch the list is empty, and the grid stays empty above Get Started.
        if (Screenc_AppConstant.appManageModelArrayList.size() > 0) {
            splashAdapter.setData(Screenc_AppConstant.appManageModelArrayList.get(0).getTrending_Apps());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        mOrientationBasedUI(newConfig.orientation);

    }

    private void mOrientationBasedUI(int orientation) {


        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        if (splashAdapter != null) {

            // Width of one of three columns: a display 1080 px wide gives 360 px. The grid keeps
            // three columns in both orientations.
            final int width = metrics.widthPixels / 3;

            splashAdapter.setLayoutParams(width);
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            Log.d("Tomas", "onReceive: ");
            if (Screenc_AppConstant.IdentifyActivity.equals("MainActivity")) {
                Intent intent1 = new Intent(Screenc_SplashScreen.this, Screenc_MainActivity.class);
                startActivity(intent1);
                Screenc_AppConstant.IdentifyActivity = "";
                finish();
            } else {
                Log.d("Tomas", "onReceive: "+preference.getInt(Screenc_AppConstant.getStarted, 1));
                // A missing getStarted value counts as 1, so the grid is shown unless the
                // preference was saved with some other number.
                if (preference.getInt(Screenc_AppConstant.getStarted, 1) == 1) {

                    mSetAppListAdapter();
                    LL_Main.setVisibility(View.VISIBLE);
                } else {
                    Screenc_AppConstant.IdentifyActivity = "MainActivity";
                    Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_SplashScreen.this);
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashActivity = null;
        // One unregisterReceiver call drops both filters registered in onCreate. The catch absorbs
        // the exception Android throws when the receiver is not registered.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
