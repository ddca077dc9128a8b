/*
 * Runs a timed "scanning" screen and then lets the user move on to the step screen. Over ten
 * seconds, ProgressAnimation fills the progress bar and ticks four check boxes as it passes set
 * thresholds, and it shows the next button at the end. A background thread also fills the same
 * bar, and the percentage text, in steps of 2. Tapping next stores "StepActivity" in the shared
 * Screenc_AppConstant.IdentifyActivity and calls the full-screen ad helper. The receiver opens the
 * step screen only when a broadcast with action package name + ".StepActivity" arrives while that
 * value is still set.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_view.screenmirror_AnimateCheckBox;
import com.facebook.ads.NativeAdLayout;

public class Screenc_SacanningActivity extends screenmirror_BaseActivity {
    private static final String TAG = "SacanningActivity";

    /**
     * Written by the background thread and read by runnables posted to the main thread; it goes
     * from 0 to 100 in steps of 2.
     */
    private int progressStatus = 0;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted to it may
     * touch views.
     */
    private Handler handler = new Handler();
    private TextView pdbar;

    ImageView imgnext, imgback;
    screenmirror_AnimateCheckBox checkBox1, checkBox2, checkBox3, checkBox4;
    NativeAdLayout native_banner_ad_container;
    @Override
    protected void onPause() {
        // From pause until onResume clears the flag, the window passes no touches, so taps during
        // that time are ignored.
        super.onPause();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void registerBroadcastReceiver() {
        // The action string must match exactly the action of the broadcast that is meant to move
        // this screen on.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".StepActivity"));
    }
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: " );
            // A broadcast alone does not navigate: the step screen opens only if the next button
            // set the flag. Clearing the flag afterwards means a repeated broadcast does not open
            // a second step screen.
            if (Screenc_AppConstant.IdentifyActivity.equals("StepActivity")) {
                Intent intent1 = new Intent(Screenc_SacanningActivity.this, Screenc_StepActivity.class);
                startActivity(intent1);
                Screenc_AppConstant.IdentifyActivity = "";
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            // unregisterReceiver throws if the receiver is not registered; the exception is caught
            // and printed so onDestroy still completes.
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
        setContentView(R.layout.screenmirror_scaning_activity);
        // Registered once here and unregistered in onDestroy.
        registerBroadcastReceiver();
        final ProgressBar progressBar = findViewById(R.id.progressBar1);
        pdbar = findViewById(R.id.pdbar);
        progressBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.SRC_IN);

        // Runs off the main thread so the sleep below does not block the UI; view updates go
        // through the handler.
        new Thread(new Runnable() {
            public void run() {
                // 50 rounds of 2, with 200 ms each, take about 10 seconds, which is the same
                // length as the animation below.
                while (progressStatus < 100) {
                    progressStatus += 2;

                    // Update the progress bar and display the
                    //current value in the text view
                    handler.post(new Runnable() {
                        public void run() {
                            // Reads the field when the runnable runs, not when it was posted, so
                            // it may show a later value than the one the loop had at posting time.
                            progressBar.setProgress(progressStatus);
                            pdbar.setText(progressStatus + "");
                        }
                    });
                    try {
                        // Sleep for 200 milliseconds.
                        //Just to display the progress slowly
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
        checkBox1 = findViewById(R.id.checkBox1);
        checkBox2 = findViewById(R.id.checkBox2);
        checkBox3 = findViewById(R.id.checkBox3);
        checkBox4 = findViewById(R.id.checkBox4);
        imgnext = findViewById(R.id.imgnext);
        imgback = findViewById(R.id.imgback);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onBackPressed();
            }
        });

        imgnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the ad call so that the receiver's check passes when the
                // ".StepActivity" broadcast arrives.
                Screenc_AppConstant.IdentifyActivity ="StepActivity";
                Screenc_Ads_Manage_Class.screenShowFullscreen(Screenc_SacanningActivity.this);
            }
        });
        // Drives the bar from 0 to 100; the check boxes and the next button depend on this
        // animation, not on the thread above.
        ProgressAnimation anim = new ProgressAnimation(progressBar, 0, 100);
        //10 sec
        anim.setDuration(10000);
        progressBar.startAnimation(anim);


    }
    // Animation Class
    public class ProgressAnimation extends Animation {
        private ProgressBar progressBar;
        public ProgressAnimation(ProgressBar probar, float startValue, float endValue) {
            this.progressBar = probar;
            this.startValue = startValue;
            this.endValue = endValue;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Maps animation progress onto the range; for example, with 0 and 100 an interpolated
            // time of 0.6 gives 60, and the bar shows 60.
            float value = startValue + (endValue - startValue) * interpolatedTime;
            progressBar.setProgress((int) value);
            // Only the highest matching branch runs on each frame, so at 60 only checkBox2 is set;
            // checkBox1 was set on earlier frames as the value passed 25. The next button appears
            // only when the value goes above 99.
            if (value > 99f) {
                checkBox4.setChecked(true);
                imgnext.setVisibility(View.VISIBLE);
            } else if (value > 75f) {
                checkBox3.setChecked(true);
            } else if (value > 50f) {
                checkBox2.setChecked(true);
            } else if (value > 25f) {
                checkBox1.setChecked(true);
            }
        }
        private float startValue;
        private float endValue;
    }
}
