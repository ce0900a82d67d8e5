/*
 * Robolectric tests of the status screens. Files written into WhatsApp/Media/.Statuses under
 * external storage are loaded by the photo and video grid activities. setUp grants storage, goes
 * offline and fixes that folder. grid() builds a grid, checks that its loading dialog was shown,
 * and waits until it closes. The tests follow taps from the grids into PhotosActivity and
 * VideosActivity, which save and share. They also check the error shown when the folder is
 * missing.
 */
package com.eldetra.Videoplayer.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The status grids and their photo and video screens. */
@RunWith(RobolectricTestRunner.class)
public class StatusTest {
    /**
     * Set fresh in setUp; tests create it only by writing files into it.
     */
    File statuses;

    @Before
    public void setUp() {
        LaunchTest.grantStorage();
        LaunchTest.offline();
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    <T extends HiddenActivity> T grid(Class<T> type) throws Exception {
        final T grid = Robolectric.buildActivity(type).setup().get();
        // Setup must already have shown the loading dialog. waitFor then polls until it closes, up
        // to 500 rounds of 10 ms.
        assertTrue(ShadowDialog.getShownDialogs().contains(grid.loadingDialog));
        VideosTest.waitFor(() -> !grid.loadingDialog.isShowing());
        LaunchTest.idle(100);
        return grid;
    }

    @Test
    public void statusTabOpensThePhotoAndVideoGrids() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.statusFragment.getView().findViewById(R.id.btn_photos).performClick();
        // LaunchTest.next gives the class name of the next started activity; each button opens one
        // grid.
        assertEquals(PhotoStatusesFragment.class.getName(), LaunchTest.next(start));
        start.statusFragment.getView().findViewById(R.id.btn_videos).performClick();
        assertEquals(VideoStatusesFragment.class.getName(), LaunchTest.next(start));
    }

    @Test
    public void photoGridSplitsByTypeAndAPhotoIsSavedOnceAndShared() throws Exception {
        // The files are a.jpg (20 bytes), b.mp4 (30) and .nomedia (0). The loader ends with one
        // photo and one video, and .nomedia is in neither list.
        VideosTest.file(statuses, "a.jpg", 20);
        VideosTest.file(statuses, "b.mp4", 30);
        VideosTest.file(statuses, ".nomedia", 0);
        PhotoStatusesFragment grid = grid(PhotoStatusesFragment.class);
        assertEquals(1, grid.getLoader().photos.size());
        assertEquals(1, grid.getLoader().videos.size());
        assertEquals("b.mp4", grid.getLoader().videos.get(0).name);
        // The photo grid lists only the photos, so it has one item even though the loader holds a
        // video too.
        assertEquals(1, grid.recyclerView.getAdapter().getItemCount());
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PhotosActivity.class.getName(), LaunchTest.next(grid));
        // Opening a photo finishes the photo grid; the video grid below stays open.
        assertTrue(grid.isFinishing());

        PhotosActivity photo = Robolectric.buildActivity(PhotosActivity.class).setup().get();
        assertEquals("a.jpg", photo.nameText.getText().toString());
        photo.downloadButton.performClick();
        // Two presses still leave a single 20-byte file in "Video status".
        photo.downloadButton.performClick();
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
        File saved = new File(Environment.getExternalStorageDirectory(), "Video status");
        assertEquals(1, saved.list().length);
        assertEquals(20, new File(saved, "a.jpg").length());
        // The first broadcast asks the media scanner to scan the saved file.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());

        photo.shareButton.performClick();
        Intent share = shadowOf(photo).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", share.getType());
        // The photo is shared as a content uri.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        photo.onBackPressed();
        // Back from the photo reopens the photo grid, which had finished.
        assertEquals(PhotoStatusesFragment.class.getName(), LaunchTest.next(photo));
    }

    @Test
    public void videoStatusPlaysAndIsSaved() throws Exception {
        File video = VideosTest.file(statuses, "b.mp4", 30);
        VideoStatusesFragment grid = grid(VideoStatusesFragment.class);
        grid.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VideosActivity.class.getName(), LaunchTest.next(grid));
        assertFalse(grid.isFinishing());

        VideosActivity player = Robolectric.buildActivity(VideosActivity.class).setup().get();
        assertEquals("b.mp4", ((TextView) player.findViewById(R.id.txtnamevideo)).getText().toString());
        assertEquals(Uri.fromFile(video).toString(), shadowOf(player.videoView).getVideoURIString());
        player.downloadButton.performClick();
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
        // Videos are saved to "HD Videoplayer", not to the photos' "Video status" folder; the copy
        // keeps all 30 bytes.
        assertEquals(30, new File(Environment.getExternalStorageDirectory(), "HD Videoplayer/b.mp4").length());
        player.shareButton.performClick();
        Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", share.getType());

        // Back from the still-open video grid leads to Start.
        grid.onBackPressed();
        assertEquals(Start.class.getName(), LaunchTest.next(grid));
    }

    @Test
    public void missingStatusesFolderShowsAnErrorThatLeadsToStart() throws Exception {
        // No file is written, so the statuses folder does not exist and the latest dialog is the
        // error.
        PhotoStatusesFragment grid = grid(PhotoStatusesFragment.class);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        ((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The short idle lets the button's work run before the next activity is read.
        LaunchTest.idle(10);
        assertEquals(Start.class.getName(), LaunchTest.next(grid));
        assertTrue(grid.isFinishing());
    }
}
