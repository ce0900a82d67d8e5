/*
 * Makes HiddenActivity show only its loader's videos by returning them from getItems.
 */
package com.eldetra.Videoplayer.videoplayer;

import com.videostatus.media.helpers.MediaItem;

import java.util.List;

public class VideoStatusesFragment extends HiddenActivity {

    @Override
    public List<MediaItem> getItems() {
        return this.getLoader().videos;
    }
}
