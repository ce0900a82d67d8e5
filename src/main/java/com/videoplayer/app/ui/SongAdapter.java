/*
 * Binds MediaRow titles and artists into two-line platform rows and passes taps to an
 * OnSongClickListener as adapter positions. The list is held as given, so the owner indexes that
 * same list with the reported position.
 */
package com.videoplayer.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.e.a.a.MediaRow;

import java.util.List;

/** Song rows with title and artist; a tap reports the row's position. */
public class SongAdapter extends RecyclerView.Adapter<SongAdapter.SongHolder> {
    public final List<MediaRow> songs;
    public final OnSongClickListener listener;

    public SongAdapter(List<MediaRow> songs, OnSongClickListener listener) {
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_2 supplies the text1 and text2 views that SongHolder looks up.
        return new SongHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(final SongHolder holder, int position) {
        MediaRow song = songs.get(position);
        holder.title.setText(song.name);
        holder.artist.setText(song.artist);
        // The click listener is set again on every bind because holders are reused for other rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so it follows rows
                // that have moved; it is RecyclerView.NO_POSITION (-1) while the row has no
                // adapter position.
                listener.onSongClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    public static class SongHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView artist;

        public SongHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
            artist = view.findViewById(android.R.id.text2);
        }
    }
}
