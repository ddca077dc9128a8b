/*
 * Lists videos in a RecyclerView, each row showing a thumbnail, name, date taken and duration.
 * Tapping a row calls the owner's dismiss callback and then points the player activity's static
 * videoPlayer at that row's path. Each row's overflow menu shares, deletes, renames or describes
 * the video. Delete and rename change the list the constructor received in place, since the
 * adapter keeps that reference rather than a copy, and then rebind every row. The static helpers
 * at the end move menu icons into the item titles as image spans, so the popup shows them.
 */
package com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.screenmirroring.R;
import com.apps.screenmirroring.screenmirror_network_manager.Screenc_Ads_Manage_Class;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_activity.screenmirror_video_VideoPlayerActivity;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_model.screenmirror_video_VideoDetails;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_Utils;
import com.apps.screenmirroring.screenmirror_videoplayer.screenmirror_video_utils.screenmirror_video_VideoThumbLoader;
import com.facebook.ads.NativeAdLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class screenmirror_video_BottomListAdapter extends RecyclerView.Adapter<screenmirror_video_BottomListAdapter.ViewHolder> {
    /**
     * Used as the context for thumbnails, popups, dialogs, system services and starting the share
     * chooser.
     */
    Activity activity;
    private ArrayList<screenmirror_video_VideoDetails> arrayVideoDetails;
    private screenmirror_video_VideoThumbLoader thumbLoader;
    /**
     * May be null; the row click checks it before calling.
     */
    private OnClickDialogDismiss bottomDialogDismiss;
    private int itemWidth = 100;
    private LayoutInflater inflater;
    /**
     * Shared by every bind, so each bind resets it before formatting that row's duration.
     */
    String hms = "";

    /**
     * The list is stored by reference, so the caller sees the removals, renames and path changes
     * made here.
     */
    public screenmirror_video_BottomListAdapter(Activity activity, ArrayList<screenmirror_video_VideoDetails> arrayVideoDetails, OnClickDialogDismiss bottomDialogDismiss) {
        this.activity = activity;
        this.arrayVideoDetails = arrayVideoDetails;
        this.bottomDialogDismiss = bottomDialogDismiss;
        thumbLoader = new screenmirror_video_VideoThumbLoader(activity);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.screenmirror_photo_picker_album_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, final int position) {
        // The position is captured by the click handlers below; because delete and rename call
        // notifyDataSetChanged, every row rebinds and its handlers get current positions.
        final screenmirror_video_VideoDetails details = arrayVideoDetails.get(position);
        final String videoPath = details.path;

        // The thumbnail is looked up by the image id turned into text.
        thumbLoader.displayImage("" + details.imageId, activity, holder.mediaPhotoImage, null);
        holder.albumName.setText(details.displayname);

        // A row without a duration shows none, not the one of the row bound before.
        hms = "";
        if (details.duration != null) {
            long duration = Long.parseLong(details.duration);
            // Formats minutes and seconds, and the hours from one hour up: 3725000 ms (1 h 2 min
            // 5 s) shows as "1:02:05". Long.parseLong throws NumberFormatException if duration is
            // not numeric text.
            hms = screenmirror_video_Utils.getDurationString(duration, false);
        }

        // dateTaken is read as milliseconds since the epoch and shown as day/month/year.
        String date = DateFormat.format("dd/MM/yyyy", new Date(details.dateTaken)).toString();
        holder.albumCount.setText(date);
        holder.videoDurationTxt.setText(hms);

        holder.llview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A row with no path does nothing on tap, and the bottom dialog stays open.
                    if (videoPath!=null){
                        // The dialog closes before the player's source changes; if videoPlayer is
                        // null, the NullPointerException is caught and printed below.
                        if (bottomDialogDismiss != null)
                            bottomDialogDismiss.bottomDialogDismiss();
                        screenmirror_video_VideoPlayerActivity.videoPlayer.setVideoURI(Uri.parse(videoPath));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is anchored to the row's menu icon.
                PopupMenu popup = new PopupMenu(activity, holder.menu);
                popup.getMenuInflater()
                        .inflate(R.menu.player_menu_play, popup.getMenu());
                // Without this step the menu's icons would not appear beside the titles.
                insertMenuItemIcons(activity, popup);

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.mshare:
                                ArrayList<Uri> videoUris = new ArrayList<>();
                                // The authority is the package name plus ".provider", so a
                                // FileProvider with that authority must cover the video's folder;
                                // getUriForFile throws IllegalArgumentException otherwise.
                                videoUris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(arrayVideoDetails.get(position).path)));
                                Intent shareIntent = new Intent();
                                // Lets the receiving app read the content URI without storage
                                // permission of its own.
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                // A multiple-send intent is used even though the list holds this
                                // one video.
                                shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
                                shareIntent.setType("video/mp4");
                                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, videoUris);
                                activity.startActivity(shareIntent);
                                popup.dismiss();
                                break;

                            case R.id.mdelete:
                                File file = new File(String.valueOf(arrayVideoDetails.get(position).path));
                                // A file that can't be deleted keeps its row.
                                if (file.exists() && !file.delete()) {
                                    popup.dismiss();
                                    break;
                                }
                                // A file that is already gone from disk reaches this point too, so
                                // its row is removed and the media store is told about the path.
                                screenmirror_video_Utils.scanMedia(arrayVideoDetails.get(position).path, activity);
                                // The row is removed before notifyDataSetChanged, so getItemCount
                                // and every rebound position reflect the shorter list.
                                arrayVideoDetails.remove(position);
                                popup.dismiss();
                                notifyDataSetChanged();
                                break;

                            case R.id.mrename:
                                // The popup closes before the rename dialog opens over the
                                // activity.
                                popup.dismiss();
                                final Dialog renameDialog = new Dialog(activity, R.style.ThemeWithCorners2);
                                renameDialog.setContentView(R.layout.screenmirror_rename_dialog);
                                renameDialog.setCancelable(true);

                                final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                final EditText editVideoName = renameDialog.findViewById(R.id.editVideoName);
                                ImageView txtCancel = renameDialog.findViewById(R.id.txtCancle);
                                ImageView txtRename = renameDialog.findViewById(R.id.txtRename);

                                FrameLayout adContainer = renameDialog.findViewById(R.id.native_banner_ad_container);
                                // The view found by this id must really be a NativeAdLayout at
                                // runtime, or the cast throws ClassCastException.
                                Screenc_Ads_Manage_Class.loadFacebookNativeAds(
                                        (NativeAdLayout) adContainer,
                                        activity,
                                        150,
                                        true);

                                txtRename.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (imm != null) {
                                            // Hides the keyboard opened for the name field before
                                            // the dialog goes away.
                                            imm.hideSoftInputFromWindow(editVideoName.getWindowToken(), 0);
                                        }
                                        // The typed text becomes the whole file name in the same
                                        // folder: typing clip for /x/a.mp4 gives /x/clip.
                                        String fileName = editVideoName.getText().toString();
                                        // The display name is set before any file work, so the row
                                        // shows the typed name once the list rebinds.
                                        arrayVideoDetails.get(position).setDisplayname(fileName);
                                        // The file is only renamed when the external storage
                                        // directory exists.
                                        if (Environment.getExternalStorageDirectory().exists()) {
                                            // The video at its stored path takes the new name in
                                            // its own folder; the row then follows it, and the
                                            // old path is scanned so its entry goes.
                                            File file = new File(arrayVideoDetails.get(position).path);
                                            File rename = new File(file.getParent(), arrayVideoDetails.get(position).getDisplayname());
                                            if (file.exists() && file.renameTo(rename)) {
                                                screenmirror_video_Utils.scanMedia(file.getPath(), activity);
                                                arrayVideoDetails.get(position).path = rename.getPath();
                                            }
                                        }
                                        // Scans the stored path, the new one after a rename.
                                        screenmirror_video_Utils.scanMedia(arrayVideoDetails.get(position).path, activity);
                                        renameDialog.dismiss();
                                        notifyDataSetChanged();
                                    }
                                });
                                // Cancel closes the dialog and leaves both the list and the file
                                // unchanged.
                                txtCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        renameDialog.dismiss();
                                    }
                                });

                                renameDialog.show();
                                break;
                            // The info dialog shows the stored fields as they are, with no
                            // formatting.
                            case R.id.minfo:
                                popup.dismiss();
                                final Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners2);
                                dialog.setContentView(R.layout.screenmirror_video_info_dialog);
                                dialog.setCancelable(true);

                                adContainer = dialog.findViewById(R.id.native_banner_ad_container);
                                Screenc_Ads_Manage_Class.loadFacebookNativeAds(
                                        (NativeAdLayout) adContainer,
                                        activity,
                                        150,
                                        true);
                                TextView fileTitle = dialog.findViewById(R.id.fileTitle);
                                TextView fileName = dialog.findViewById(R.id.fileName);
                                TextView fileLocation = dialog.findViewById(R.id.fileLocation);
                                TextView fileSize = dialog.findViewById(R.id.fileSize);
                                TextView fileResolution = dialog.findViewById(R.id.fileResolution);
                                TextView fileDuration = dialog.findViewById(R.id.fileDuration);
                                ImageView ok = dialog.findViewById(R.id.ok);

                                fileTitle.setText(arrayVideoDetails.get(position).displayname);
                                fileName.setText(arrayVideoDetails.get(position).displayname);
                                fileLocation.setText(arrayVideoDetails.get(position).path);
                                fileResolution.setText(arrayVideoDetails.get(position).resolution);
                                fileSize.setText(arrayVideoDetails.get(position).size);
                                // Unlike the row, the duration here is the raw stored text, such
                                // as 3725000 rather than 1:02:05.
                                fileDuration.setText(arrayVideoDetails.get(position).duration);

                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                break;
                            default:
                                break;
                        }
                        // Every item, including unknown ones, is reported as handled.
                        return true;
                    }
                });

                //displaying the popup
                popup.show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // Follows the shared list, so a delete shrinks the count at once.
        return arrayVideoDetails.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets their
     * contents.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mediaPhotoImage,videoImg,menu;
        TextView videoDurationTxt;
        TextView albumName, albumCount;
        LinearLayout bottomLin,llview;

        public ViewHolder(View itemView) {
            super(itemView);
            mediaPhotoImage = itemView.findViewById(R.id.media_photo_image);
            videoImg = itemView.findViewById(R.id.videoImg);
            videoDurationTxt = itemView.findViewById(R.id.video_duration_txt);
            albumName = itemView.findViewById(R.id.album_name);
            albumCount = itemView.findViewById(R.id.album_count);
            bottomLin = itemView.findViewById(R.id.bottom_lin);
            llview = itemView.findViewById(R.id.llview);
            menu = itemView.findViewById(R.id.menu);
        }
    }

    /**
     * Implemented by the owner so that tapping a row can close the bottom dialog before playback
     * switches.
     */
    public interface OnClickDialogDismiss {
        void bottomDialogDismiss();
    }

    /**
     * Titles are rewritten only when at least one item has an icon; then every item is rewritten,
     * and items with no icon get a transparent placeholder so all titles line up.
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
     * Stops at the first item found with an icon.
     */
    private static boolean hasIcon(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getIcon() != null)
                return true;
        }
        return false;
    }

    private static void insertMenuItemIcon(Context context, MenuItem menuItem) {
        Drawable icon = menuItem.getIcon();
        if (icon == null) {
            //if you don't need icon for this item, use this to align title of this item to title of other items
            icon = new ColorDrawable(Color.TRANSPARENT);
        }
        // The dimension resource gives the size in pixels; the drawable needs bounds before an
        // ImageSpan can draw it.
        int iconSize = context.getResources().getDimensionPixelSize(R.dimen.menu_item_icon_size);
        icon.setBounds(0, 0, iconSize, iconSize);
        ImageSpan imageSpan = new ImageSpan(icon);


        //add one space placeholder for icon
        SpannableStringBuilder ssb = new SpannableStringBuilder("       " + menuItem.getTitle());

        // The span covers only the character at index 1, the second of the seven spaces: Share
        // becomes seven spaces followed by Share, with the icon drawn over the second space.
        ssb.setSpan(imageSpan, 1, 2, 0);
        menuItem.setTitle(ssb);
        // Clears the item's own icon so that only the span in the title shows it.
        menuItem.setIcon(null);
    }
}
