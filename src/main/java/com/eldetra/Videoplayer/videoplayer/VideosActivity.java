/*
 * onCreate copies the path and name of HiddenActivity.selectedItem into static fields, wires the
 * back, save and share buttons, and ends with playVideo, which reads the stored path. Saving
 * builds a target in an "HD Videoplayer" folder on external storage, copies to it with copyFile
 * and then broadcasts a media scan. Sharing sends the stored path through a chooser. The banner
 * follows the same online rule as the other screens.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import c.d.d.m.b0.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * Plays, saves and shares HiddenActivity.selectedItem, which must be set before this activity
 * starts.
 */
public class VideosActivity extends AppCompatActivity {
    public VideoView videoView;
    public ImageView backButton;
    public TextView nameView;
    /**
     * Static, so it keeps the last opened item's path after the screen closes; String.valueOf
     * turns a null file into the text "null".
     */
    public static String videoPath;
    public static String videoName;
    public ImageView downloadButton;
    public ImageView shareButton;


    /**
     * Copies source into target, creating the parent directories and the target file first. On any
     * failure the open streams are closed and the original throwable is rethrown.
     */
    public static void copyFile(File source, File target) throws IOException {
        // getParentFile() returns null when target has no parent path, so target must name a
        // directory as well as a file.
        if (!target.getParentFile().exists()) {
            target.getParentFile().mkdirs();
        }
        if (!target.exists()) {
            target.createNewFile();
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(source);
            FileChannel sourceChannel = fileInputStream.getChannel();
            // Opening the output stream truncates target, so earlier content is replaced rather
            // than appended to.
            fileOutputStream = new FileOutputStream(target);
            FileChannel targetChannel = fileOutputStream.getChannel();
            // Writes sourceChannel.size() bytes into target, starting at offset 0.
            targetChannel.transferFrom(sourceChannel, 0L, sourceChannel.size());
        } catch (final Throwable exception) {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            throw exception;
        }
        // Closing each stream also closes the channel taken from it.
        fileInputStream.close();
        fileOutputStream.close();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_videos);

        final LinearLayout linearLayout=this.findViewById(R.id.first);
        FrameLayout bannerFrame=this.findViewById(R.id.banner);
        try {
            // Same banner rule as the other screens: either AppUtils.loadBanner fills the banner,
            // or it is hidden and the layout gets weight 5.
            if(AppUtils.isOnline(this.getApplicationContext())) {
                AppUtils.loadBanner(bannerFrame, this);
            } else {
                bannerFrame.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params.weight = 5.0f;
                linearLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.videoView = this.findViewById(R.id.videoview);
        this.backButton = this.findViewById(R.id.videoback);
        this.nameView = this.findViewById(R.id.txtnamevideo);
        this.downloadButton = this.findViewById(R.id.downvideo);
        // File and name are read once here, so later changes to selectedItem reach the save
        // handler but not these fields.
        VideosActivity.videoPath = String.valueOf(HiddenActivity.selectedItem.file);
        VideosActivity.videoName = String.valueOf(HiddenActivity.selectedItem.name);
        this.shareButton = this.findViewById(R.id.setvideo);
        this.nameView.setText(VideosActivity.videoName);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                VideosActivity.this.finish();
            }
        });
        final String saveDir = Environment.getExternalStorageDirectory() + File.separator + "HD Videoplayer";
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final File folder = new File(saveDir);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The copy is named after the item, so saving the same item twice deletes the
                // earlier copy and writes a new one.
                final File target = new File(folder + File.separator + HiddenActivity.selectedItem.name);
                if (target.exists()) {
                    target.delete();
                }
                try {
                    VideosActivity.copyFile(HiddenActivity.selectedItem.file, target);
                    Toast.makeText(VideosActivity.this, R.string.Saved_to_gallery, Toast.LENGTH_SHORT).show();
                    // The media-scan broadcast lets gallery apps pick up the new file. Its data is
                    // the URI that AppUtils.getContentUri returns for target.
                    final Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(AppUtils.getContentUri(VideosActivity.this, target, mediaScanIntent));
                    VideosActivity.this.sendBroadcast(mediaScanIntent);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Toast.makeText(VideosActivity.this, R.string.Failed_to_save_to_gallery, Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String type;
                // isVideo picks the MIME type, so a non-video item is shared as image/jpg.
                if (HiddenActivity.selectedItem.isVideo) {
                    type = "video/mp4";
                } else {
                    type = "image/jpg";
                }
                intent.setType(type);
                // The stream URI is built from videoPath, captured in onCreate, while saving reads
                // selectedItem.file directly.
                intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getContentUri(VideosActivity.this, new File(VideosActivity.videoPath), intent));
                VideosActivity.this.startActivity(Intent.createChooser(intent, "Share using"));
            }
        });
        this.playVideo();
    }

    /**
     * Builds a file URI from videoPath and attaches a MediaController for on-screen controls;
     * start() may run before the video is prepared, and VideoView begins playback once it is.
     */
    public void playVideo() {
        final Uri videoUri = Uri.fromFile(new File(VideosActivity.videoPath));
        final MediaController mediaController = new MediaController(this);
        this.videoView.setMediaController(mediaController);
        this.videoView.setVideoURI(videoUri);
        this.videoView.start();
    }
}
