/*
 * Shows the tv_brands string array as a vertical list, with a back button and a native ad in the
 * nativefb container. onCreate sets the layout, then findviewbyid binds the views and gives the
 * list its adapter, then the ad is loaded into a container from that layout.
 */
package com.apps.screenmirroring.screenmirror_activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_adapter.Screenc_TVProductsRecycleAdapter;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;

/**
 * TV brand list reached from the main mirror button; tapping any brand opens the connection-mode
 * screen.
 */
public class Screenc_BListActivity extends screenmirror_BaseActivity implements View.OnClickListener {

    ImageView imgback;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_blist_activity);
        findviewbyid();
        // Runs after setContentView, because nativefb is looked up in the layout that call
        // inflated; before it, findViewById would return null.
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(findViewById(R.id.nativefb), Screenc_BListActivity.this, 150, true);
    }

    public void findviewbyid() {
        imgback = findViewById(R.id.imgback);
        recyclerView = findViewById(R.id.recyclerView);

        imgback.setOnClickListener(this);
        // A RecyclerView draws no rows without a layout manager, so this is set along with the
        // adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is built on each call, so findviewbyid is meant to run once, from
        // onCreate.
        recyclerView.setAdapter(new Screenc_TVProductsRecycleAdapter(this, getResources().getStringArray(R.array.tv_brands)));
    }

    @Override
    public void onClick(View view) {
        // Only imgback is registered with this listener, so any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.imgback:
                onBackPressed();
                break;
        }
    }
}
