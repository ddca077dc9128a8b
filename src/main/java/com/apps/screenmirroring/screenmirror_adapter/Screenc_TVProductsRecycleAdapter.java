/*
 * Binds an array of strings to a RecyclerView list, one row per string. Each row shows its text in
 * a label, and tapping any row opens Screenc_ConnectionemodeActivity in the same way, whichever
 * row it is.
 */
package com.apps.screenmirroring.screenmirror_adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_activity.Screenc_ConnectionemodeActivity;

public class Screenc_TVProductsRecycleAdapter extends RecyclerView.Adapter<Screenc_TVProductsRecycleAdapter.ViewHolder> {


    /**
     * Holds the row labels as passed in. getItemCount reads its length, so the array must not be
     * null.
     */
    String[] tvlists;
    Activity context;


    public Screenc_TVProductsRecycleAdapter(Activity context, String[] str) {
        this.tvlists = str;
        this.context = context;

    }


    @Override
    public Screenc_TVProductsRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Inflating with attachToRoot false leaves it to RecyclerView, not the inflater, to add
        // the row to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.screenmirror_recycleritem, parent, false);

        return new Screenc_TVProductsRecycleAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final Screenc_TVProductsRecycleAdapter.ViewHolder holder, int position) {


        holder.text.setText(tvlists[position]);

        // A fresh listener is set on every bind. Every row starts the same activity with no
        // extras, so the bound position plays no part in the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                context.startActivity(new Intent(context, Screenc_ConnectionemodeActivity.class));

            }
        });

    }

    @Override
    public int getItemCount() {
        return tvlists.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text;


        public ViewHolder(View itemView) {
            super(itemView);

            // Looks up the label once per holder, so binding a recycled holder reuses it.
            text = itemView.findViewById(R.id.txt_tvbranname);
        }
    }


}
