/*
 * Adapter that fills the trending-apps screen's RecyclerView grid from a list of
 * Screenc_Trending_Apps_Model. setData replaces the list and redraws all rows, and each row is
 * inflated from the trending grid layout and bound with the app name, a Glide-loaded icon and a
 * blink animation. A tap hands the entry's app id and the constructor's activity to
 * Screenc_AppConstant.mRateApp.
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

public class Screenc_TrendingAppAdapter extends RecyclerView.Adapter<Screenc_TrendingAppAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Screenc_Trending_Apps_Model> data = new ArrayList<>();
    protected int size;
    private final static String TAG = "mTrendingAppAdapter";

    private Activity activity;


    public Screenc_TrendingAppAdapter(Activity activity) {

        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;

    }

    public void setLayoutParams(int i) {
        size = i;
    }

    /**
     * Stores the caller's list itself, so edits made to it later appear only after another notify.
     * Passing null leaves the grid empty.
     */
    public void setData(ArrayList<Screenc_Trending_Apps_Model> modelArrayList) {
        this.data = modelArrayList;
        notifyDataSetChanged();
    }

    @Override
    public Screenc_TrendingAppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screenmirror_trading_grid_row, parent, false);
        return new Screenc_TrendingAppAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(Screenc_TrendingAppAdapter.ViewHolder holder, final int position) {
        try {
            // Concatenating with "" shows a null name as "null" rather than failing. Exceptions
            // from this block are logged without detail, and the row still gets its click
            // listener.
            holder.txtAppTitle.setText("" + data.get(position).getApp_name());
            // Selection is what lets a marquee-ellipsized TextView scroll its title.
            holder.txtAppTitle.setSelected(true);
            Glide.with(activity)
                    .load(Screenc_AppConstant.halfUrl + data.get(position).getApp_icon())
                    .centerCrop()
                    .into(holder.imgAppLogo);
            // Started on each bind, so rows recycled during scrolling blink again.
            setFadeAnimation(holder.imgAppLogo);

        } catch (Exception e) {
            Log.e(TAG, "onBindViewHolder: ");
        }
        holder.main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is looked up at tap time, using the position fixed when this row was
                // bound.
                Screenc_AppConstant.mRateApp(activity, data.get(position).getApp_id());
            }
        });

    }

    private void setFadeAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.blink_animation));

    }

    @Override
    public int getItemCount() {

        // Null data counts as zero rows, so bind is never asked for an item.
        return data == null ? 0 : data.size();

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgAppLogo;
        TextView txtAppTitle;
        TextView txtadhint;
        RelativeLayout main;
        LinearLayout rowbg;


        /**
         * Views are looked up once per created row and reused on every rebind.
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
