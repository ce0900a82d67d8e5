/*
 * Opens the popup menu for one grid row's more button and routes its item clicks to a
 * MenuItemClickListener that reads this object's adapter, holder and item. getView creates a new
 * instance on every bind, so item always belongs to the row currently shown in holder.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.view.View;
import android.widget.PopupMenu;

import c.e.a.a.MediaRow;

public class MoreClickListener implements View.OnClickListener {

    public final VideosList.VideoAdapter adapter;
    public final VideosList.ViewHolder holder;
    public final MediaRow item;


    public MoreClickListener(VideosList.VideoAdapter adapter, VideosList.ViewHolder holder, MediaRow item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        try {
            // The menu is anchored to this row's more button. Any exception here is only logged,
            // and no menu appears.
            PopupMenu popupMenu = new PopupMenu(adapter.videosList, holder.moreButton);
            popupMenu.getMenuInflater().inflate(R.menu.first_more1, popupMenu.getMenu());
            popupMenu.show();
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
