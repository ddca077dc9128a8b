/*
 * Shows the videos of one album in a searchable grid, with a per-video menu to play, inspect,
 * delete, share or rename. The controller hands the album to loadVideo, which stores it twice: in
 * the static arrayVideoDetails, which the adapter reads, and in temp, from which the search filter
 * always restarts. Playing a video is split across two steps that share the fields pos, mVideoPath
 * and displayName and the marker Screenc_AppConstant.IdentifyActivity. A tap or the Play menu item
 * fills them in and requests a full-screen ad. The receiver registered in onCreate later starts
 * the player from them, then clears the marker.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_activity.screenmirror_BaseActivity;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_AppConstant;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_adapter.screenmirror_video_mFragmentAdapter;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_model.screenmirror_video_VideoDetails;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_BucketVideoController;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Constant;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Preferenc;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Utils;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_VideoThumbLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Opens one album's videos in a grid. Playback is not started directly on tap: the tap records
 * what to play, shows a full-screen ad, and the player opens only when a broadcast arrives
 * afterwards (see broadcastReceiver).
 */
public class screenmirror_video_BucketVideoActivity extends screenmirror_BaseActivity implements screenmirror_video_BucketVideoController.loadFolderVideoMediaInterface {
    /**
     * Tag for the log line written each time the receiver gets a broadcast.
     */
    private static final String TAG = "Mirror_BucketVideoActivity";


    /**
     * The list the grid is showing right now: either the same object as temp, or a filtered copy
     * built by the search. Positions in the grid, in pos and in the menu actions all index this
     * list, and it is the list handed to the player.
     */
    public static ArrayList<screenmirror_video_VideoDetails> arrayVideoDetails;
    /**
     * Shared by every row, but only meaningful inside one getView call, which resets it before
     * use.
     */
    String hms;

    LinearLayout adsLayout;
    ImageView imgback;

    private GridView gridView;
    private ListAdapter listAdapter;
    private String bucketID;
    private String mVideoPath;
    private String displayName;

    /**
     * Together with mVideoPath and displayName, this holds the last chosen video until the next
     * tap overwrites it; pos is the index in the list as shown at the time of the tap, filtered or
     * not.
     */
    private int pos;
    /**
     * Destination of the most recent rename copy, assigned inside the rename dialog's handler.
     */
    File to;
    int itemWidth;
    private String stralbum;
    private int BucketID;
    screenmirror_video_Preferenc preferenc;

    /**
     * The whole album as delivered by loadVideo, null until then; the filter restores from it and
     * delete removes from it as well.
     */
    private ArrayList<screenmirror_video_VideoDetails> temp = null;

    @Override
    protected void onResume() {
        super.onResume();
        // Touches on this window are blocked from onPause until here, so taps can't reach the grid
        // while the activity is not in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered; catching that keeps
        // onDestroy from crashing.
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
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.screenmirror_video_list);
        ButterKnife.bind(this);
        // The action is the package name plus ".Mirror_VideoPlayerActivity". Broadcasts with that
        // action drive the deferred launch of the player; registered once, released in onDestroy.
        registerReceiver(broadcastReceiver, new IntentFilter(getPackageName() + "." + "Mirror_VideoPlayerActivity"));
        Screenc_Ads_Manage_Class.loadFacebookNativeAds(findViewById(R.id.nativefb), screenmirror_video_BucketVideoActivity.this, 150,true);


        gridView = findViewById(R.id.grid_view);
        preferenc = new screenmirror_video_Preferenc(this);

        imgback=findViewById(R.id.imgback);

        // Loading starts before the intent is read, so the album may arrive before the adapter
        // exists; loadVideo copes with that.
        loadData();
        final Intent intent = getIntent();

        if (intent == null) {
            finish();
        }

        stralbum = intent.getStringExtra(screenmirror_video_Constant.Album);
        bucketID = intent.getStringExtra(screenmirror_video_Constant.BUCKET_ID);
        // The bucket id extra must be a decimal integer string; a missing or non-numeric value
        // makes parseInt throw here.
        BucketID = Integer.parseInt(bucketID);

        imgback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });



        // Once attached, the adapter reads arrayVideoDetails through getCount, so a list stored by
        // loadVideo before this line is still shown.
        gridView.setAdapter(listAdapter = new ListAdapter(this));

        // The search field narrows the album to the videos whose names contain its text.
        ((EditText) findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering runs asynchronously: performFiltering on a worker thread,
                // publishResults back on the UI thread. Clearing the field brings back the whole
                // album.
                listAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void loadData() {
        // The listener is set before loading starts, so the result always has a target to be
        // delivered to.
        screenmirror_video_BucketVideoController.setLoadfoldervideomediainterface(this);
        screenmirror_video_BucketVideoController.loadBucketVideoMedia(this);
    }

    @Override
    public void loadVideo(ArrayList<screenmirror_video_VideoDetails> arrayList) {
        // Both fields refer to the same list object until a search replaces arrayVideoDetails with
        // a filtered copy.
        arrayVideoDetails = arrayList;
        this.temp = arrayList;

        // Without an adapter there is nothing to refresh; the list is picked up when the adapter
        // is created.
        if (listAdapter != null)
            listAdapter.notifyDataSetChanged();
    }

    /**
     * Grid adapter over arrayVideoDetails that binds thumbnails, names and durations, wires each
     * row's tap and popup menu, and supplies the search filter.
     */
    private class ListAdapter extends screenmirror_video_mFragmentAdapter implements Filterable {

        public boolean areAllItemsEnabled() {
            return true;
        }



        /**
         * Rows never go through getItem; every handler reads arrayVideoDetails by position
         * instead.
         */
        public Object getItem(int i) {
            return null;
        }

        /**
         * The id is simply the position.
         */
        public long getItemId(int i) {
            return i;
        }

        public boolean hasStableIds() {
            return true;
        }

        public boolean isEnabled(int i) {
            return true;
        }

        private LayoutInflater inflater;
        private Context mContext;
        private screenmirror_video_VideoThumbLoader thumbLoader;

        /**
         * One thumbnail loader is shared by all rows.
         */
        public ListAdapter(Context context) {
            mContext = context;
            thumbLoader = new screenmirror_video_VideoThumbLoader(mContext);
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // Gives zero before the album has been delivered, so getView never runs against a null
            // list.
            return arrayVideoDetails != null ? arrayVideoDetails.size() : 0;
        }

        @SuppressLint("NewApi")
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            final int i = position;
            View view2;
            // A new row is inflated only when there is no recycled view; its holder is stored as
            // the tag so recycled rows skip the view lookups.
            if (view == null) {
                ViewHolder viewHolder = new ViewHolder();
                view2 = this.inflater.inflate(R.layout.screenmirror_album_layout, viewGroup, false);
                viewHolder.llview = view2.findViewById(R.id.llview);
                viewHolder.img = view2.findViewById(R.id.media_photo_image);

                viewHolder.txtTitle = view2.findViewById(R.id.album_name);
                viewHolder.video_duration_txt = view2.findViewById(R.id.video_duration_txt);
                viewHolder.menu = view2.findViewById(R.id.linmenu);
                holder = viewHolder;
                view2.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
                view2 = view;
            }
            // position indexes the list as currently shown, so after a search it refers to the
            // filtered list.
            final screenmirror_video_VideoDetails mVideoDetails = arrayVideoDetails.get(position);
            final String videoPath = mVideoDetails.path;
            // The thumbnail is requested by the video's image id, turned into a string key.
            thumbLoader.displayImage("" + mVideoDetails.imageId, mContext, holder.img, null);

            holder.txtTitle.setText(mVideoDetails.displayname);
            // A video without a duration shows none, not the one of the item bound before.
            hms = "";
            if (mVideoDetails.duration != null) {
                // The duration is stored as a string of milliseconds; a non-numeric value makes
                // parseLong throw.
                long milliseconds = Long.parseLong(mVideoDetails.duration);
                // Gives minutes and seconds, and the hours from one hour up: 3,725,000 ms is
                // shown as "1:02:05".
                hms = screenmirror_video_Utils.getDurationString(milliseconds, false);
            }
            holder.video_duration_txt.setText(hms);

            // Listeners are set again on every bind because rows are recycled; i, videoPath and
            // mVideoDetails are this row's own final copies.
            holder.llview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (videoPath == null) {
                            return;
                        }
                        // Only records the choice and asks for the ad. The player is started later
                        // by broadcastReceiver, which reads pos, mVideoPath and displayName.
                        pos = i;
                        mVideoPath = videoPath;
                        displayName = mVideoDetails.displayname;
                        // This marker tells the receiver that this screen asked for the player;
                        // while it holds any other value, broadcasts are ignored.
                        Screenc_AppConstant.IdentifyActivity = "Mirror_VideoPlayerActivity";
                        Screenc_Ads_Manage_Class.screenShowFullscreen(screenmirror_video_BucketVideoActivity.this);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            final ViewHolder finalHolder = holder;
            holder.menu.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View v) {
                    final PopupMenu popup = new PopupMenu(screenmirror_video_BucketVideoActivity.this, finalHolder.menu);
                    popup.getMenuInflater().inflate(R.menu.player_menu, popup.getMenu());
                    // Moves the menu's icons into the item titles so they show up in the popup.
                    screenmirror_video_BucketVideoActivity.insertMenuItemIcons(getApplicationContext(), popup);


                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {

                                // Same steps as tapping the row: record the choice, set the
                                // marker, ask for the ad.
                                case R.id.mplay:
                                    pos = i;
                                    mVideoPath = videoPath;
                                    displayName = mVideoDetails.displayname;
                                    Screenc_AppConstant.IdentifyActivity = "Mirror_VideoPlayerActivity";
                                    Screenc_Ads_Manage_Class.screenShowFullscreen(screenmirror_video_BucketVideoActivity.this);

                                    popup.dismiss();
                                    break;

                                case R.id.minfo:
                                    popup.dismiss();
                                    // The info dialog shows the stored fields as plain strings;
                                    // the duration appears here as raw milliseconds, not formatted
                                    // as in the grid.
                                    final Dialog infoDialog = new Dialog(screenmirror_video_BucketVideoActivity.this, R.style.ThemeWithCorners2);
                                    infoDialog.setContentView(R.layout.screenmirror_video_info_dialog);
                                    infoDialog.setCancelable(true);
                                    Screenc_Ads_Manage_Class.loadFacebookNativeAds(infoDialog.findViewById(R.id.native_banner_ad_container), screenmirror_video_BucketVideoActivity.this, 150,true);

                                    TextView fileTitle = infoDialog.findViewById(R.id.fileTitle);
                                    TextView fileName = infoDialog.findViewById(R.id.fileName);
                                    TextView fileLocation = infoDialog.findViewById(R.id.fileLocation);
                                    TextView fileSize = infoDialog.findViewById(R.id.fileSize);

                                    TextView fileResolution = infoDialog.findViewById(R.id.fileResolution);
                                    TextView fileDuration = infoDialog.findViewById(R.id.fileDuration);

                                    ImageView ok = infoDialog.findViewById(R.id.ok);

                                    fileTitle.setText(arrayVideoDetails.get(i).displayname);
                                    fileName.setText(arrayVideoDetails.get(i).displayname);
                                    fileLocation.setText(arrayVideoDetails.get(i).path);
                                    fileResolution.setText(arrayVideoDetails.get(i).resolution);
                                    fileSize.setText(arrayVideoDetails.get(i).size);
                                    fileDuration.setText(arrayVideoDetails.get(i).duration);

                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            infoDialog.dismiss();
                                        }
                                    });

                                    infoDialog.show();
                                    break;
                                case R.id.mdelete:
                                    // i is the position in the list as currently shown. If that is
                                    // a search result, the same position is removed from that
                                    // list, and the video from the whole album too.
                                    File file = new File(String.valueOf(arrayVideoDetails.get(i).path));
                                    // A file that can't be deleted keeps its item.
                                    if (file.exists() && !file.delete()) {
                                        popup.dismiss();
                                        break;
                                    }
                                    // Reached when the file was deleted or did not exist; the path
                                    // is passed to scanMedia before the item leaves the list.
                                    screenmirror_video_Utils.scanMedia(arrayVideoDetails.get(i).path, screenmirror_video_BucketVideoActivity.this);

                                    // remove(i) returns the removed item, which is then removed
                                    // from temp by object match.
                                    temp.remove(arrayVideoDetails.remove(i));
                                    popup.dismiss();
                                    notifyDataSetChanged();
                                    break;

                                case R.id.mshare:
                                    // One URI wrapped in a multiple-send intent. The authority is
                                    // the package name plus ".provider", and the read grant lets
                                    // the receiving app open the file. The MIME type is always
                                    // video/mp4, whatever the extension.
                                    ArrayList<Uri> videoUris = new ArrayList<Uri>();
                                    videoUris.add(FileProvider.getUriForFile(screenmirror_video_BucketVideoActivity.this, getPackageName() + ".provider", new File(arrayVideoDetails.get(i).path)));
                                    Intent share = new Intent();
                                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    share.setAction(Intent.ACTION_SEND_MULTIPLE);
                                    share.setType("video/mp4");
                                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris);
                                    startActivity(share);
                                    popup.dismiss();
                                    break;

                                case R.id.mrename:
                                    popup.dismiss();
                                    final Dialog renameDialog = new Dialog(screenmirror_video_BucketVideoActivity.this, R.style.ThemeWithCorners2);
                                    renameDialog.setContentView(R.layout.screenmirror_rename_dialog);
                                    renameDialog.setCancelable(true);
                                    Screenc_Ads_Manage_Class.loadFacebookNativeAds(renameDialog.findViewById(R.id.native_banner_ad_container), screenmirror_video_BucketVideoActivity.this, 150,true);

                                    // Fetched when the dialog is built and used to hide the
                                    // keyboard once Rename is pressed.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                                    final EditText editVideoName = renameDialog.findViewById(R.id.editVideoName);
                                    ImageView txtCancel = renameDialog.findViewById(R.id.txtCancle);
                                    ImageView txtRename = renameDialog.findViewById(R.id.txtRename);

                                    txtRename.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {


                                            if (imm != null) {
                                                imm.hideSoftInputFromWindow(editVideoName.getWindowToken(), 0);
                                            }
                                            // The typed text is used as it is; an empty name
                                            // yields a file named only by its extension, such as
                                            // ".mp4".
                                            String newname = editVideoName.getText().toString();


                                            // Target folder under the external storage root, made
                                            // of the app_path and app_folder string resources.
                                            String root = Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_path) + "/" + getResources().getString(R.string.app_folder) + "/";

                                            File dir = new File(root);

                                            // mkdirs returns false when the folder already exists,
                                            // so the exists check below covers both cases.
                                            dir.mkdirs(); //create folders where write files
                                            File file = null;

                                            // Even if the folder could not be created, the dialog
                                            // still closes and the list still shows the new name.
                                            if (dir.exists()) {

                                                // The source file is the video at its stored path.
                                                file = new File(arrayVideoDetails.get(i).path);
                                                // A path with no dot makes lastIndexOf return -1,
                                                // and the substring below then throws.
                                                String absolutePath = file.getAbsolutePath();
                                                // The extension is taken from the last dot in the
                                                // path. Example: "clip.mp4" renamed to "holiday"
                                                // becomes "holiday.mp4".
                                                String extension = absolutePath.substring(absolutePath.lastIndexOf("."));

                                                // keep the original file extension
                                                to = new File(dir, newname + extension);
                                                // Writes a copy under the new name; the item's
                                                // stored path is left as it was, and its boolean
                                                // result is not checked here.
                                                copyFile(file.getPath(), to);
                                            }

                                            renameDialog.dismiss();
                                            // Only the display name changes, so later play, delete
                                            // and share still use the old path.
                                            arrayVideoDetails.get(i).setDisplayname(newname);
                                            notifyDataSetChanged();


                                        }
                                    });

                                    txtCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            renameDialog.dismiss();
                                        }
                                    });
                                    renameDialog.show();
                                    break;

                            }

                            return true;
                        }
                    });
                    popup.show();
                }
            });
            return view2;
        }

        /**
         * Copies the source in 1 MiB chunks and returns true on success or false on any
         * IOException. After the copy it hands the new path to refreshGallery and addimggallery
         * and the source to deleteFileFromMediaStore.
         */
        public boolean copyFile(String sourcePath, File to) {
            File in = new File(sourcePath);
            // The streams are also closed when a read or write fails.
            try (InputStream inputStream = new FileInputStream(in); OutputStream output = new FileOutputStream(to)) {
                byte[] buffer = new byte[1024 * 1024];
                int length;

                // read returns -1 at end of file, which ends the loop; each pass writes exactly
                // the bytes just read.
                while ((length = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                refreshGallery(screenmirror_video_BucketVideoActivity.this, to.getPath());

                // Closed explicitly so the new file is complete on disk before the gallery calls
                // below; the later automatic close of an already closed file stream does nothing.
                inputStream.close();
                output.close();
                addimggallery(to.getPath(), screenmirror_video_BucketVideoActivity.this);
                deleteFileFromMediaStore(in, screenmirror_video_BucketVideoActivity.this);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        }

        /**
         * Each call builds a fresh Filter, which reads and writes the outer lists directly.
         */
        public Filter getFilter() {
            return new Filter() {

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String charString = constraint.toString();
                    // Each search starts again from the full album, so deleting characters widens
                    // the result again: "ab" back to "a" matches everything that contains "a".
                    arrayVideoDetails = temp;
                    if (charString.isEmpty()) {
                        arrayVideoDetails = temp;
                    } else {
                        ArrayList<screenmirror_video_VideoDetails> filteredList = new ArrayList<>();
                        for (screenmirror_video_VideoDetails video : arrayVideoDetails) {
                            // Case-insensitive substring match on the display name: "HOLI" matches
                            // "holiday.mp4".
                            if (video.displayname.toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(video);
                            }
                        }
                        arrayVideoDetails = filteredList;

                    }
                    FilterResults results = new FilterResults();
                    // The chosen list is also returned, so publishResults can assign it again on
                    // the UI thread.
                    results.values = arrayVideoDetails;
                    return results;
                }

                public CharSequence convertResultToString(Object obj) {
                    return super.convertResultToString(obj);
                }

                @SuppressLint("WrongConstant")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Swaps in the result and redraws the grid.
                    arrayVideoDetails = (ArrayList) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        /**
         * Row views looked up once per inflated row and reused while it is recycled.
         */
        private class ViewHolder {
            ImageView img;
            RelativeLayout llview;

            TextView txtTitle, video_duration_txt;
            LinearLayout menu;

        }
    }

    /**
     * Icons are inserted only if at least one item has one; then every item gets an icon span, and
     * items without an icon get a transparent square so the titles line up.
     */
    public static void insertMenuItemIcons(Context context, PopupMenu popupMenu) {
        Menu menu = popupMenu.getMenu();
        if (hasIcon(menu)) {
            for (int i = 0; i < menu.size(); i++) {
                insertMenuItemIcon(context, menu.getItem(i));
            }
        }
    }

    /**
     * True as soon as any item has an icon.
     */
    private static boolean hasIcon(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();

        if (icon == null)
            icon = new ColorDrawable(Color.TRANSPARENT);

        // Each icon is scaled to a square whose side is the menu_item_icon_size dimension in
        // pixels.
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        // For the title "Play" the text becomes seven spaces followed by "Play". The span over
        // index 1 to 2 draws the icon in place of the second space, leaving one space before the
        // icon and five between it and the title.
        ImageSpan imageSpan = new ImageSpan(icon);

        // Add a space placeholder for the icon, before the title.
        SpannableStringBuilder ssb = new SpannableStringBuilder("       " + menuItem.getTitle());

        // Replace the space placeholder with the icon.
        ssb.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(ssb);

        // The icon is now part of the title, so clear the item's own icon.
        menuItem.setIcon(null);
    }

    /**
     * Created with the activity object, so it already exists when onCreate registers it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "onReceive: ");
            // Clearing the marker after the launch means that a later broadcast with no new tap
            // starts nothing.
            if (Screenc_AppConstant.IdentifyActivity.equals("Mirror_VideoPlayerActivity")) {
                Intent playerIntent = new Intent(screenmirror_video_BucketVideoActivity.this, screenmirror_video_VideoPlayerActivity.class);
                playerIntent.putExtra(screenmirror_video_Constant.Video_Name, displayName);
                // pos and the list extra below come from the same arrayVideoDetails, so the
                // position matches the list that is passed even after a search.
                playerIntent.putExtra(screenmirror_video_Constant.Video_Position, pos);
                playerIntent.putExtra(screenmirror_video_Constant.Intent_From, screenmirror_video_Constant.Album);
                playerIntent.putExtra(screenmirror_video_Constant.Video_Path, mVideoPath);
                // The list is sent as a Serializable extra; its elements must be serializable for
                // the intent to be written.
                playerIntent.putExtra("ArrayList", (Serializable) arrayVideoDetails);
                startActivity(playerIntent);
                Screenc_AppConstant.IdentifyActivity = "";
            }
        }

    };
}
