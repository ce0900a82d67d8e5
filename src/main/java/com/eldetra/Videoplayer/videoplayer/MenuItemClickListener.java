/*
 * Handles the three entries of a video row's popup menu, reading the chosen MediaRow and the
 * owning VideosList activity through the MoreClickListener passed in. Delete removes the media
 * store record and the file, then reloads the grid. Rename fills a dialog with the row's path,
 * name and formatted size. Share sends a FileProvider content URI to a chooser.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import c.d.d.m.b0.AppUtils;

import java.io.File;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Supplies the row data through item and the activity, used as Context, through
     * adapter.videosList; it is set once in the constructor.
     */
    public final MoreClickListener moreListener;

    public MenuItemClickListener(MoreClickListener moreClickListener) {
        this.moreListener = moreClickListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Ids not matched by any case do nothing, but the click is still reported as handled.
        switch (menuItem.getItemId()) {

            case R.id.delete:

                File file = new File(moreListener.item.path);

                // The absolute path is bound to the DATA = ? placeholder, so only records whose
                // stored path equals it exactly are removed.
                String[] deleteArgs = {file.getAbsolutePath()};
                ContentResolver resolver = moreListener.adapter.videosList.getContentResolver();
                // "external" names the primary external volume, the same one loadVideos queries
                // through MediaStore.Video.Media.EXTERNAL_CONTENT_URI.
                Uri contentUri = MediaStore.Files.getContentUri("external");
                // Removes the media store entry, then the file if it is still on disk, then
                // reloads the list; the toast tells whether the file is gone.
                resolver.delete(contentUri, MediaStore.MediaColumns.DATA + "=?", deleteArgs);
                if (file.exists()) {
                    file.delete();
                }
                Toast.makeText(moreListener.adapter.videosList, file.exists() ? "Delete failed" : "Delete Succesfully...", Toast.LENGTH_SHORT).show();


                // loadVideos works on a background thread, so the grid refreshes when its handler
                // message arrives, after this method has returned.
                moreListener.adapter.videosList.loadVideos();
                break;
            case R.id.rename:


                AlertDialog.Builder builder = new AlertDialog.Builder(moreListener.adapter.videosList);
                LayoutInflater inflater = moreListener.adapter.videosList.getLayoutInflater();
                @SuppressLint("InflateParams") final View detailView = inflater.inflate(R.layout.detail_video, null);
                builder.setView(detailView);
                // These assignments replace the activity's nameText, pathText and sizeText fields
                // with views from this newly inflated layout each time the entry is chosen.
                moreListener.adapter.videosList.nameText = detailView.findViewById(R.id.txtNameDetail_video);
                moreListener.adapter.videosList.pathText = detailView.findViewById(R.id.txtPathDetail_video);
                moreListener.adapter.videosList.sizeText = detailView.findViewById(R.id.txtSizeDetail_video);
                // String.valueOf turns a null path or name into the text "null".
                moreListener.adapter.videosList.pathText.setText(String.valueOf(moreListener.item.path));
                moreListener.adapter.videosList.nameText.setText(String.valueOf(moreListener.item.name));
                moreListener.adapter.videosList.sizeText.setText(AppUtils.formatSize(moreListener.item.getSize()));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.share:
                File publicFile;
                Uri pathUri;
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);

                // The authority is the package name plus ".provider". It must match a provider
                // declared for the app, or getUriForFile throws IllegalArgumentException.
                String provider = moreListener.adapter.videosList.getPackageName() + ".provider";


                publicFile = new File(moreListener.item.path);
                pathUri = FileProvider.getUriForFile(moreListener.adapter.videosList, provider, publicFile);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, pathUri);
                // The grant lets the receiving app read the content URI for this one intent.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser is shown with an empty title.
                moreListener.adapter.videosList.startActivity(Intent.createChooser(share, ""));
                break;

        }
        // Returning true marks every click as consumed, including unmatched ids.
        return true;
    }


}
