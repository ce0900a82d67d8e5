/*
 * Scans the statuses folder on external storage as soon as it is constructed. A new thread sorts
 * the files by extension into photos and videos, then posts success or failure to the main looper.
 * Callers should read the two lists only from onLoadSucceeded, after the scan has ended.
 */
package com.videostatus.media.helpers;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads the statuses folder on a worker thread into photos and videos, then reports on the main
 * thread.
 */
public class MediaLoader {
    public static final String STATUSES_DIR = "WhatsApp/Media/.Statuses";
    public final List<MediaItem> photos = new ArrayList<>();
    public final List<MediaItem> videos = new ArrayList<>();

    public interface LoadListener {
        void onLoadSucceeded();

        void onLoadFailed(String message);
    }

    public MediaLoader(Context context, final LoadListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final File folder = new File(Environment.getExternalStorageDirectory(), STATUSES_DIR);
                // listFiles returns null when the folder is missing or cannot be read; an empty
                // folder counts as a success with both lists empty.
                File[] files = folder.listFiles();
                if (files == null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadFailed("No statuses folder: " + folder);
                        }
                    });
                    return;
                }
                for (File file : files) {
                    // Lower-casing with Locale.ROOT keeps the match independent of the device
                    // language: "A.JPEG" becomes a photo, "b.MP4" a video, and "c.gif" or
                    // ".nomedia" is skipped.
                    String name = file.getName().toLowerCase(Locale.ROOT);
                    if (name.endsWith(".mp4")) {
                        videos.add(new MediaItem(file, true));
                    } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                        photos.add(new MediaItem(file, false));
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadSucceeded();
                    }
                });
            }
        }.start();
    }
}
