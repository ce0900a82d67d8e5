/*
 * Shows status files as cropped thumbnails. Each cell is a bare ImageView made in code, Glide
 * fills it from the item's file, and taps reach an OnItemClickListener as adapter positions.
 */
package com.videostatus.media.helpers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eldetra.Videoplayer.videoplayer.R;

import java.util.List;

/** Grid cells with each item's thumbnail; a tap reports the cell's position. */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
    public final Context context;
    public final List<MediaItem> items;
    public final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public MediaAdapter(Context context, List<MediaItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(context);
        // Cell height is a third of the screen width, so a 1080 px wide screen gives 360 px cells;
        // integer division drops any remainder.
        int size = context.getResources().getDisplayMetrics().widthPixels / 3;
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(thumbnail);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Glide loads the file off the main thread, shows the bg drawable until it arrives, and a
        // new load into a reused view replaces the earlier one.
        Glide.with(context).load(items.get(position).file).placeholder(R.drawable.bg).centerCrop()
                .into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped, not when bound.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The holder keeps no fields; onBindViewHolder casts itemView back to the ImageView made in
     * onCreateViewHolder.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
