/*
 * Lets SongAdapter report the adapter position of a tapped row to its owner.
 */
package com.videoplayer.app.ui;

public interface OnSongClickListener {
    void onSongClick(int position);
}
