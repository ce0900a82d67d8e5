package com.videostatus.media.helpers;

import java.io.File;

/** A status file: a photo or a video. */
public class MediaItem {
    public final File file;
    public final String name;
    public final boolean isVideo;

    public MediaItem(File file, boolean isVideo) {
        this.file = file;
        this.name = file.getName();
        this.isVideo = isVideo;
    }
}
