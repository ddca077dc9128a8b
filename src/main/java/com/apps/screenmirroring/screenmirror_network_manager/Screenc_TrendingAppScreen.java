/*
 * Full-screen activity that shows the trending apps of the first app-manage entry in a
 * three-column grid through Screenc_TrendingAppAdapter. A close button calls mExitApp, and
 * trendingAppActivity exposes the running instance statically.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.R;

public class Screenc_TrendingAppScreen extends Screenc_Ads_Api_Class {

    public static Screenc_TrendingAppScreen trendingAppActivity;
    private final static String TAG = "mTrendingAppScreen";
    RecyclerView recyclerView;
    Screenc_TrendingAppAdapter trendingAppAdapter;
    private ImageView closeApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView so the window is
        // created without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_trading_activity);
        trendingAppActivity = this;
        recyclerView = findViewById(R.id.recyclerView);
        closeApp = findViewById(R.id.btnClose);

        mSetAppListAdapter();
        closeApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mExitApp();
            }
        });
    }

    public void mSetAppListAdapter() {
        // Sizing runs before the adapter exists, so on this first pass only the layout manager is
        // set.
        mOrientationBasedUI(getResources().getConfiguration().orientation);
        trendingAppAdapter = new Screenc_TrendingAppAdapter(this);
        recyclerView.setAdapter(trendingAppAdapter);
        // Requires appManageModelArrayList to hold at least one entry. get(0) on an empty list
        // throws IndexOutOfBoundsException, and nothing here catches it.
        trendingAppAdapter.setData(Screenc_AppConstant.appManageModelArrayList.get(0).getTrending_Apps());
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

        if (trendingAppAdapter != null) {

            // For example, a display 1440 px wide gives 480 px per column.
            final int width = metrics.widthPixels / 3;

            trendingAppAdapter.setLayoutParams(width);
        }
        // Replaces the layout manager on every call, with three columns regardless of orientation.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

    }
}
