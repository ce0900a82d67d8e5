package com.eldetra.Videoplayer.videoplayer;

import android.net.Uri;

import java.io.File;

/** The app's player for a song tapped in SongActivity: "index" in its adapter's list. */
public class PlayerActivityy extends Play1 {

    @Override
    public Uri getVideoUri() {
        return Uri.fromFile(new File(SongActivity.adapter.songs.get(getIntent().getIntExtra("index", 0)).path));
    }
}
