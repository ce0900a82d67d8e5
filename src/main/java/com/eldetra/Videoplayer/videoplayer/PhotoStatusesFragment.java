/*
 * Grid screen whose items are the loader's photos list, read on each getItems call.
 */
package com.eldetra.Videoplayer.videoplayer;

import com.videostatus.media.helpers.MediaItem;

import java.util.List;

public class PhotoStatusesFragment extends HiddenActivity {
    @Override
    public List<MediaItem> getItems() {
        return getLoader().photos;
    }
}
