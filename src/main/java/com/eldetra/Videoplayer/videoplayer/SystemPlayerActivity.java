package com.eldetra.Videoplayer.videoplayer;

import android.net.Uri;

import c.e.a.a.MediaRow;

import java.io.File;
import java.util.List;

/** The app's player for a video tapped in VideosList: "medialist" at "position". */
public class SystemPlayerActivity extends Play1 {

    @Override
    public Uri getVideoUri() {
        List<MediaRow> videos = (List<MediaRow>) getIntent().getSerializableExtra("medialist");
        return Uri.fromFile(new File(videos.get(getIntent().getIntExtra("position", 0)).path));
    }
}
