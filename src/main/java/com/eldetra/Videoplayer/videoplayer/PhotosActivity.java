/*
 * Shows the photo from HiddenActivity.selectedItem in full with its name, and offers save and
 * share buttons. selectedItem must be set before this activity starts, because onCreate reads it
 * at once. Saving copies the file into a "Video status" folder on external storage through
 * copyFile, replacing any copy with the same name, then toasts and broadcasts a media scan for the
 * new file. Sharing sends a content URI for the original file through a chooser. Both buttons
 * first show the shared interstitial when AppUtils reports it loaded.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import c.d.d.m.b0.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class PhotosActivity extends AppCompatActivity {

    public ImageView photoView, backButton, downloadButton, shareButton;
    public TextView nameText;

    @Override
    public void onBackPressed() {
        // Back opens a new grid screen, which creates a new loader and loading dialog, and then
        // closes this one. The on-screen back button only calls finish.
        Intent intent = new Intent(PhotosActivity.this, PhotoStatusesFragment.class);
        startActivity(intent);
        finish();
        BackPressHandler.handle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photos);

        photoView = findViewById(R.id.imgphoto);
        backButton = findViewById(R.id.imgback);
        nameText = findViewById(R.id.txtname);
        downloadButton = findViewById(R.id.down);
        shareButton = findViewById(R.id.set);
        // Decodes the whole file on the main thread; BitmapFactory.decodeFile returns null for a
        // file it cannot decode.
        Bitmap bitmap = BitmapFactory.decodeFile(HiddenActivity.selectedItem.file.getAbsolutePath());

        photoView.setImageBitmap(bitmap);
        nameText.setText(HiddenActivity.selectedItem.name);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Computed once per onCreate, for example the external storage root followed by "/Video
        // status".
        final String statusesDir = Environment.getExternalStorageDirectory() + File.separator +"Video status";

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (AppUtils.isInterstitialLoaded()) {
                    AppUtils.showInterstitial();
                }

                File downloadDir = new File(statusesDir);
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }
                // The copy keeps the item's name, so saving "a.jpg" writes "Video status/a.jpg".
                File newFile = new File(downloadDir + File.separator + HiddenActivity.selectedItem.name);
                if (newFile.exists()) {
                    // An earlier copy with the same name is deleted, so copyFile recreates the
                    // file from empty.
                    newFile.delete();
                }
                try {
                    copyFile(HiddenActivity.selectedItem.file, newFile);
                    // The toast and media scan run only if the copy finished without an
                    // IOException. A failure says so in its own toast.
                    Toast.makeText(PhotosActivity.this, R.string.Saved_to_gallery, Toast.LENGTH_SHORT).show();
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // AppUtils.getContentUri receives the scan intent together with the new file,
                    // and the URI it returns becomes the intent's data.
                    Uri contentUri = AppUtils.getContentUri(PhotosActivity.this, newFile, mediaScanIntent);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(PhotosActivity.this, R.string.Failed_to_save_to_gallery, Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isInterstitialLoaded()) {
                    AppUtils.showInterstitial();
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type follows isVideo, so a video item is shared as video/mp4 and
                // anything else as image/jpg.
                shareIntent.setType(HiddenActivity.selectedItem.isVideo ? "video/mp4" : "image/jpg");
                Uri uri = AppUtils.getContentUri(PhotosActivity.this, HiddenActivity.selectedItem.file, shareIntent);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });
    }

    /**
     * Creates the missing parent directories and an empty target if needed, then copies in one
     * transferFrom call from position 0 for source.size() bytes. For a 2048-byte source that is
     * transferFrom(source, 0, 2048).
     */
    public static void copyFile(File sourceFile, File newFile) throws IOException {
        if (!newFile.getParentFile().exists()) {
            newFile.getParentFile().mkdirs();
        }

        if (!newFile.exists()) {
            newFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            // FileOutputStream truncates an existing target, so old bytes never remain past the
            // new length.
            destination = new FileOutputStream(newFile).getChannel();
            destination.transferFrom(source, 0, source.size());
        } finally {
            // Each channel is null if opening it threw, so only the channels that were opened are
            // closed, and this happens even when the copy throws.
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }


}
