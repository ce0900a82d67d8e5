package com.eldetra.Videoplayer.videoplayer;

import com.videoplayer.app.ui.MediaItem;

import java.util.List;

/**
 * Shows only the videos collected by the loader.
 */
public class VideoStatusesFragment extends HiddenActivity {

    @Override
    public List<MediaItem> getItems() {
        return this.getLoader().videos;
    }
}
