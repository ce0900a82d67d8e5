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
     * Static copies of the selected status's path and name, read later by playVideo and by the
     * share action.
     */
    public static String videoPath;
    public static String videoName;
    public ImageView downloadButton;
    public ImageView shareButton;


    /**
     * Copies file into file2, creating the parent directories and the target file first. On any
     * failure the open streams are closed and the original throwable is rethrown.
     */
    public static void copyFile(File file, File file2) throws IOException {
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        if (!file2.exists()) {
            file2.createNewFile();
        }
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            FileChannel fileChannel = fileInputStream.getChannel();
            fileOutputStream = new FileOutputStream(file2);
            FileChannel fileChannel2 = fileOutputStream.getChannel();
            // Writes fileChannel.size() bytes into file2, starting at offset 0.
            fileChannel2.transferFrom(fileChannel, 0L, fileChannel.size());
        } catch (final Throwable exception) {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            throw exception;
        }
        // The success path closes both streams here; the catch block covers the failure path.
        fileInputStream.close();
        fileOutputStream.close();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_videos);

        final LinearLayout linearLayout=(LinearLayout)this.findViewById(R.id.first);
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
        this.videoView = (VideoView) this.findViewById(R.id.videoview);
        this.backButton = (ImageView) this.findViewById(R.id.videoback);
        this.nameView = (TextView) this.findViewById(R.id.txtnamevideo);
        this.downloadButton = (ImageView) this.findViewById(R.id.downvideo);
        VideosActivity.videoPath = String.valueOf(HiddenActivity.selectedItem.file);
        VideosActivity.videoName = String.valueOf(HiddenActivity.selectedItem.name);
        this.shareButton = (ImageView) this.findViewById(R.id.setvideo);
        this.nameView.setText((CharSequence) VideosActivity.videoName);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                VideosActivity.this.finish();
            }
        });
        // Saved copies go into the "HD Videoplayer" folder at the root of external storage.
        final String s = Environment.getExternalStorageDirectory() + File.separator + "HD Videoplayer";
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final File file = new File(s);
                if (!file.exists()) {
                    file.mkdirs();
                }
                final File file2 = new File(file + File.separator + HiddenActivity.selectedItem.name);
                // An existing file with the same name is deleted first, so saving again replaces
                // it.
                if (file2.exists()) {
                    file2.delete();
                }
                try {
                    VideosActivity.copyFile(HiddenActivity.selectedItem.file, file2);
                    Toast.makeText(VideosActivity.this, R.string.Saved_to_gallery, 0).show();
                    // The media-scan broadcast lets gallery apps pick up the new file. Its data is
                    // the URI that AppUtils.getContentUri returns for file2.
                    final Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    mediaScanIntent.setData(AppUtils.getContentUri(VideosActivity.this, file2, mediaScanIntent));
                    VideosActivity.this.sendBroadcast(mediaScanIntent);
                } catch (IOException ex) {
                    ex.printStackTrace();
                    Toast.makeText(VideosActivity.this, R.string.Failed_to_save_to_gallery, 0).show();
                }
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                String type;
                // Anything not flagged isVideo is shared as image/jpg.
                if (HiddenActivity.selectedItem.isVideo) {
                    type = "video/mp4";
                } else {
                    type = "image/jpg";
                }
                intent.setType(type);
                // Shares the file at videoPath, captured in onCreate, not the copy saved in "HD
                // Videoplayer".
                intent.putExtra("android.intent.extra.STREAM", AppUtils.getContentUri(VideosActivity.this, new File(VideosActivity.videoPath), intent));
                VideosActivity.this.startActivity(Intent.createChooser(intent, "Share using"));
            }
        });
        this.playVideo();
    }

    public void playVideo() {
        final Uri fromFile = Uri.fromFile(new File(VideosActivity.videoPath));
        final MediaController mediaController = new MediaController(this);
        this.videoView.setMediaController(mediaController);
        this.videoView.setVideoURI(fromFile);
        this.videoView.start();
    }
}
