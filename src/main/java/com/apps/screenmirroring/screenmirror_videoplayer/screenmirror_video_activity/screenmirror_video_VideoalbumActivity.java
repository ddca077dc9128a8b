/*
 * Shows the phone's video folders as a grid and opens the chosen folder's video list through a
 * two-step handoff. When the activity is created it asks the album controller to load every
 * folder, and the controller calls loadAlbum back with the list. loadAlbum stores the list and
 * refreshes the grid adapter, which reads that list directly. When a folder is tapped, the adapter
 * records its bucket id and name, sets a shared marker string and calls a full-screen ad helper.
 * The next screen is started only when a broadcast with this package's Mirror_BucketVideoActivity
 * action arrives while that marker is still set. An overflow panel offers a refresh of the list
 * and a dialog that saves the default video start mode.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_activity.screenmirror_BaseActivity;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_adapter.screenmirror_video_mFragmentAdapter;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_model.screenmirror_video_VideoAlbum;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Constant;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_PhoneVideoAlbumController;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Preferenc;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_VideoThumbLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Implements the controller's callback interface, so album results arrive through loadAlbum rather
 * than as a return value of loadData.
 */
public class screenmirror_video_VideoalbumActivity extends screenmirror_BaseActivity implements screenmirror_video_PhoneVideoAlbumController.loadAllVideoAlbumMediaInterface {
    private static final String TAG = "Mirror_VideoalbumActivity";
    /**
     * A static reference to the most recently created instance. It is overwritten in onCreate and
     * cleared in onDestroy.
     */
    public static screenmirror_video_VideoalbumActivity videoalbumActivity;
    private VideoAdapter adapter;

    ImageView imgback;
    ImageView imgvideolistmenu;
    private GridView gridView;
    private int itemWidth;
    LinearLayout adsLayout;
    TextView txtrefresh;
    TextView txtequ;
    TextView txtsetting;
    screenmirror_video_Preferenc preferenc;
    LinearLayout lin_flg_msg;
    /**
     * Set by the grid click handler and read later by the broadcast receiver; they stay null until
     * an album has been tapped.
     */
    private String bucket_id, albumname;

    /**
     * Completes the album-open flow that a grid click starts. It acts only while the shared marker
     * equals the value the click handler wrote, which stops unrelated broadcasts of this action
     * from opening a screen.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: " );
            if (Screenc_AppConstant.IdentifyActivity.equals("Mirror_BucketVideoActivity")) {
                Intent intent2 = new Intent(screenmirror_video_VideoalbumActivity.this, screenmirror_video_BucketVideoActivity.class);
                // Integer.parseInt throws NumberFormatException if the stored bucket id is not a
                // decimal integer. The parsed value is copied into a static constant field as well
                // as passed as a string extra.
                screenmirror_video_Constant.bucketid = Integer.parseInt(bucket_id);
                intent2.putExtra(screenmirror_video_Constant.BUCKET_ID, bucket_id);
                intent2.putExtra(screenmirror_video_Constant.Album, albumname);
                startActivity(intent2);
                // Resetting the marker means a second broadcast for the same tap does nothing
                // until another album is clicked.
                Screenc_AppConstant.IdentifyActivity="";
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Touch input is blocked in onPause and allowed again here, so taps made during a
        // transition do not reach the grid.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoalbumActivity = null;
        // The try/catch keeps a failed unregister from escaping onDestroy.
        if (broadcastReceiver != null) {
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Blocks touches while the activity is not in the foreground; cleared again in onResume.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmirror_galleryalbum_activity);
        videoalbumActivity = this;
        // Registered once here and unregistered in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + ".Mirror_BucketVideoActivity"));
        // Runs before the rate check and the ad load, because init is what assigns preferenc and
        // all the view fields.
        init();
        if (Screenc_AppConstant.isShowRate(this, preference)) {
            mRateDialog();
        }

        // Requests a native ad into the layout's nativefb container with the values 150 and true.
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(findViewById(R.id.nativefb), screenmirror_video_VideoalbumActivity.this, 150, true);
    }

    /**
     * Sets up preferences and views, wires the overflow menu and settings dialog, attaches the
     * adapter and starts the first album load.
     */
    private void init() {
        preferenc = new screenmirror_video_Preferenc(this);

        // When a setting's stored value is empty, init writes a default: repeat-once for replay
        // and start-over for play, so the settings dialog always finds a value to match.
        if (preferenc.getString(screenmirror_video_Constant.Video_Replay_Setting).equals("")) {
            preferenc.putString(screenmirror_video_Constant.Video_Replay_Setting, screenmirror_video_Constant.Video_Repeat_Once);
        }
        if (preferenc.getString(screenmirror_video_Constant.Video_Play_Setting).equals("")) {
            preferenc.putString(screenmirror_video_Constant.Video_Play_Setting, screenmirror_video_Constant.Video_Play_StartOver);
        }
        txtrefresh = findViewById(R.id.txtrefresh);
        txtequ = findViewById(R.id.txtequ);
        txtsetting = findViewById(R.id.txtsetting);
        gridView = findViewById(R.id.grid_view);
        imgback = findViewById(R.id.imgback);

        lin_flg_msg = findViewById(R.id.lin_flg_msg);
        imgvideolistmenu = findViewById(R.id.imgvideolistmenu);
        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgvideolistmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the overflow panel; each of its three actions hides it again before doing
                // its work.
                lin_flg_msg.setVisibility(View.VISIBLE);
            }
        });
        // The adapter is attached while arrayVideoAlbums is still null, so the grid starts empty
        // (getCount returns 0) until loadAlbum delivers data.
        adapter = new VideoAdapter(screenmirror_video_VideoalbumActivity.this);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Albums load asynchronously through the controller callback, so the grid may fill after
        // init has returned.
        loadData();
        txtrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_flg_msg.setVisibility(View.GONE);
                refresh();
            }
        });
        txtequ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_flg_msg.setVisibility(View.GONE);
            }
        });
        txtsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_flg_msg.setVisibility(View.GONE);
                // The settings dialog cannot be dismissed with back or an outside touch, because
                // setCancelable is false; only its two image buttons close it.
                final Dialog dialog = new Dialog(screenmirror_video_VideoalbumActivity.this);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.screenmirror_video_setting);
                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(false);
                ImageView dialog_cancel = dialog.findViewById(R.id.dialog_cancel);
                ImageView dialog_ok = dialog.findViewById(R.id.dialog_ok);
                RadioButton resume = dialog.findViewById(R.id.resume);
                RadioButton start_over = dialog.findViewById(R.id.start_over);
                RadioButton ask_at_startup = dialog.findViewById(R.id.ask_at_startup);
                Screenc_Ads_Manage_Class.loadFacebookNativeAds(dialog.findViewById(R.id.native_banner_ad_container), screenmirror_video_VideoalbumActivity.this, 150, true);
                // Checks the radio button that matches the stored play setting; if the stored
                // value matches none of the three, no button starts checked.
                if (preferenc.getString(screenmirror_video_Constant.Video_Play_Setting).equals(screenmirror_video_Constant.Video_Play_Resume)) {
                    resume.setChecked(true);
                } else if (preferenc.getString(screenmirror_video_Constant.Video_Play_Setting).equals(screenmirror_video_Constant.Video_Play_StartOver)) {
                    start_over.setChecked(true);
                } else if (preferenc.getString(screenmirror_video_Constant.Video_Play_Setting).equals(screenmirror_video_Constant.Video_Play_Ask)) {
                    ask_at_startup.setChecked(true);
                }
                // Each radio button writes its value to preferences as soon as it is clicked, so
                // the choice is already saved whichever dialog button closes the dialog.
                resume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preferenc.putString(screenmirror_video_Constant.Video_Play_Setting, screenmirror_video_Constant.Video_Play_Resume);
                    }
                });
                start_over.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preferenc.putString(screenmirror_video_Constant.Video_Play_Setting, screenmirror_video_Constant.Video_Play_StartOver);
                    }
                });
                ask_at_startup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preferenc.putString(screenmirror_video_Constant.Video_Play_Setting, screenmirror_video_Constant.Video_Play_Ask);
                    }
                });
                // Cancel and OK do the same thing here: they only dismiss the dialog.
                dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void loadData() {
        // Registers this activity as the receiver of results before starting the load, so the
        // callback has a target when it runs.
        screenmirror_video_PhoneVideoAlbumController.setLoadallvideoalbummediainterface(this);
        screenmirror_video_PhoneVideoAlbumController.loadAllVideoAlbum(this);
    }

    /**
     * Reloads the album list from scratch through the same path used at startup.
     */
    public void refresh() {
        loadData();
    }

    /**
     * Both fields are written only by loadAlbum and stay null until its first call.
     */
    private ArrayList<screenmirror_video_VideoAlbum> arrayVideoAlbums = null;
    private ArrayList<screenmirror_video_VideoAlbum> temp = null;

    @Override
    public void loadAlbum(ArrayList<screenmirror_video_VideoAlbum> albums) {
        this.arrayVideoAlbums = albums;
        // temp refers to the same list object as arrayVideoAlbums, not a copy.
        this.temp = arrayVideoAlbums;
        // The null check covers a callback that arrives before init has created the adapter.
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Grid adapter that reads the outer activity's arrayVideoAlbums by position instead of holding
     * its own copy of the data.
     */
    public class VideoAdapter extends screenmirror_video_mFragmentAdapter {
        public LayoutInflater inflater = null;
        private Context mContext;
        private screenmirror_video_VideoThumbLoader thumbLoader;

        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        public VideoAdapter(Context context) {
            this.mContext = context;
            this.thumbLoader = new screenmirror_video_VideoThumbLoader(this.mContext);
            this.inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // Returns 0 before the first load, so getView is never asked for a position while the
            // list is null.
            return arrayVideoAlbums != null ? arrayVideoAlbums.size() : 0;
        }

        /**
         * Items are not exposed through getItem. getView reads arrayVideoAlbums directly by
         * position.
         */
        public Object getItem(int position) {
            return null;
        }

        /**
         * The position is used as the id; together with hasStableIds this assumes an item's
         * position does not change for as long as it is on screen.
         */
        public long getItemId(int position) {
            return position;
        }

        public boolean hasStableIds() {
            return true;
        }

        public View getView(int pos, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard view recycling: a row is inflated and given a holder once, then reused
            // through its tag with the holder's fields.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.mContext).inflate(R.layout.screenmirror_griditem, parent, false);
                holder = new ViewHolder();
                holder.imgone = convertView.findViewById(R.id.imgone);
                holder.album_name = convertView.findViewById(R.id.album_name);
                holder.album_size = convertView.findViewById(R.id.album_size);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final screenmirror_video_VideoAlbum album = arrayVideoAlbums.get(pos);
            String folderPath = album.folderPath;
            // Each tile's thumbnail is taken from the first path in the album, so every album's
            // pathlist is expected to hold at least one entry.
            Glide.with(getApplicationContext()).load(album.pathlist.get(0)).into(holder.imgone);

            holder.album_name.setText(album.foldername);
            // Example: an album holding 3 paths shows "3 Video"; the label stays singular for
            // every count.
            holder.album_size.setText(album.pathlist.size() + " Video");


            // A new listener replaces the old one on each bind, so a recycled row always acts on
            // the album now at its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // Albums that have no folder path ignore taps.
                        if (folderPath == null) {
                            return;
                        }
                        lin_flg_msg.setVisibility(View.GONE);

                        // Only records the chosen album and sets the shared marker; the bucket
                        // screen itself is opened later by the broadcast receiver.
                        bucket_id = album.bucket_id;
                        albumname = album.foldername;
                        Screenc_AppConstant.IdentifyActivity="Mirror_BucketVideoActivity";
                        // Shows the full-screen ad as the last step of the tap; the album screen
                        // opens only after the matching broadcast reaches the receiver.
                        Screenc_Ads_Manage_Class.screenShowFullscreen(screenmirror_video_VideoalbumActivity.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            TextView album_name;
            TextView album_size;
            ImageView imgone;

            ViewHolder() {
            }
        }
    }
}
