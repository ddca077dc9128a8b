/*
 * Feeds a RecyclerView grid with Screenc_Trending_Apps_Model entries. setData swaps in the list
 * and redraws every row, onCreateViewHolder inflates a splash grid row, and onBindViewHolder fills
 * it with the app name, a Glide-loaded icon and a blink animation. Tapping a row passes that
 * entry's app id to Screenc_AppConstant.mRateApp, along with the activity given to the
 * constructor.
 */
package com.apps.screenmirroring.screenmirror_network_manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Screenc_SplashAdapter extends RecyclerView.Adapter<Screenc_SplashAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Screenc_Trending_Apps_Model> data = new ArrayList<>();
    protected int size;
    private final static String TAG = "mSplashAdapter";

    private Activity activity;


    public Screenc_SplashAdapter(Activity activity) {

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;

    }

    public void setLayoutParams(int i) {
        size = i;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list show only after
     * another notify. Null is accepted and yields zero rows.
     */
    public void setData(ArrayList<Screenc_Trending_Apps_Model> modelArrayList) {
        this.data = modelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public Screenc_SplashAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screenmirror_splash_trading_grid_row, parent, false);
        return new Screenc_SplashAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(Screenc_SplashAdapter.ViewHolder holder, final int position) {
        try {
            // String concatenation turns a null name into the text "null" instead of throwing. Any
            // failure in this block, such as a bad position, is only logged, and the click
            // listener below is still attached.
            holder.txtAppTitle.setText("" + data.get(position).getApp_name());
            // A TextView scrolls a marquee-ellipsized title only while it is selected.
            holder.txtAppTitle.setSelected(true);
            Glide.with(activity)
                    .load(Screenc_AppConstant.halfUrl + data.get(position).getApp_icon())
                    .centerCrop()
                    .into(holder.imgAppLogo);
            // Runs on every bind, so a recycled row replays the blink as it scrolls back into
            // view.
            setFadeAnimation(holder.imgAppLogo);

        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ");
        }
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list at tap time, at the position captured when the row was bound.
                Screenc_AppConstant.mRateApp(activity, data.get(position).getApp_id());
            }
        });

    }

    private void setFadeAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.blink_animation));

    }

    @Override
    public int getItemCount() {

        // Null data reports zero items, so onBindViewHolder is never called against a null list.
        return data == null ? 0 : data.size();

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgAppLogo;
        TextView txtAppTitle;
        TextView txtadhint;
        RelativeLayout main;
        LinearLayout rowbg;


        /**
         * Each view is looked up once per created row, and the holder is reused for every later
         * bind of that row.
         */
        ViewHolder(View itemView) {
            super(itemView);
            imgAppLogo = itemView.findViewById(R.id.imgAppLogo);
            txtAppTitle = itemView.findViewById(R.id.txtAppTitle);
            main = itemView.findViewById(R.id.main);
            rowbg = itemView.findViewById(R.id.rowbg);
            txtadhint = itemView.findViewById(R.id.txtadhint);
        }

    }
}
