/*
 * Robolectric tests of the video folders path. setUp writes a.mp4 (1536 bytes) and b.mp4 (10
 * bytes) into Movies, and registers them in MediaStoreRows along with a Camera/c.mp4 row that has
 * no file. Start's call fragment lists the folders. open() builds VideosList for one folder and
 * waits for it to load. Each row's menu can delete, show details or share a video, and a tap plays
 * it. file() and waitFor() are also used by the other test classes.
 */
package com.eldetra.Videoplayer.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import c.d.d.m.b0.AppUtils;
import c.e.a.a.MediaRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Video folders, a folder's videos, the row menu, playing one. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    MediaStoreRows store;
    File movies;

    /**
     * Creates missing parent folders and writes size zero bytes, replacing any earlier file of
     * that name.
     */
    static File file(File folder, String name, int size) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep each, about five seconds. The final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling the main looper runs whatever background work has posted back, so loaded
            // results can reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        LaunchTest.grantStorage();
        LaunchTest.offline();
        store = MediaStoreRows.install();
        movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        store.video(file(movies, "a.mp4", 1536).getPath(), 1536, 60000);
        store.video(file(movies, "b.mp4", 10).getPath(), 10, 1000);
        // c.mp4 exists only as a store row, yet its Camera folder is still listed.
        store.video(new File(Environment.getExternalStorageDirectory(), "Camera/c.mp4").getPath(), 5, 1000);
    }

    VideosList open(String name, File folder) throws InterruptedException {
        Intent intent = new Intent().putExtra("folderName", name).putExtra("folderPath", folder.getPath());
        final VideosList list = Robolectric.buildActivity(VideosList.class, intent).setup().get();
        // Loading is done once the empty text shows or the adapter has been set.
        waitFor(() -> list.emptyText.getVisibility() == View.VISIBLE || list.adapter != null);
        return list;
    }

    @Test
    public void callsTabListsEachVideoFolderOnceAndOpensIt() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        ListView folders = (ListView) start.callFragment.getView();
        // Movies holds two rows but is listed once; folders keep store order.
        assertEquals(2, folders.getAdapter().getCount());
        assertEquals("Movies", folders.getAdapter().getItem(0));
        assertEquals("Camera", folders.getAdapter().getItem(1));
        shadowOf(folders).performItemClick(0);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(VideosList.class.getName(), intent.getComponent().getClassName());
        assertEquals("Movies", intent.getStringExtra("folderName"));
        assertEquals(movies.getPath(), intent.getStringExtra("folderPath"));
    }

    @Test
    public void folderShowsItsVideosWithNameAndSize() throws Exception {
        // Movies/Old/d.mp4 sits in a subfolder and Movies2/e.mp4 shares the path prefix. Neither
        // counts, so the list keeps 2 rows.
        store.video(new File(movies, "Old/d.mp4").getPath(), 5, 1000);
        store.video(movies.getPath() + "2/e.mp4", 5, 1000);
        VideosList list = open("Movies", movies);
        assertEquals("Movies", ((TextView) list.findViewById(R.id.view)).getText().toString());
        assertEquals(2, list.gridView.getAdapter().getCount());
        View row = list.adapter.getView(0, null, list.gridView);
        assertEquals("a.mp4", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // 1536 bytes is 1536/1024 = 1.5 KB.
        assertEquals("1.5 KB", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
    }

    @Test
    public void emptyFolderSaysThereIsNoItem() throws Exception {
        VideosList list = open("Empty", new File(Environment.getExternalStorageDirectory(), "Empty"));
        assertEquals(View.VISIBLE, list.emptyText.getVisibility());
        assertEquals("There is no item", list.emptyText.getText().toString());
    }

    @Test
    public void sizeTextUsesBinaryUnits() {
        // Units step by 1024: 5*512*1024 = 2621440 is 2.5 MB, and 3L<<30 is 3.0 GB. Sizes under
        // 1024 stay in bytes.
        assertEquals("512 B", AppUtils.formatSize(512));
        assertEquals("1.0 KB", AppUtils.formatSize(1024));
        assertEquals("2.5 MB", AppUtils.formatSize(5 * 512 * 1024));
        assertEquals("3.0 GB", AppUtils.formatSize(3L << 30));
    }

    PopupMenu menuOfFirstRow(VideosList list) {
        // A fresh row view for position 0 is built, and its more button is clicked.
        // ShadowPopupMenu then returns the menu that click showed.
        list.adapter.getView(0, null, list.gridView).findViewById(R.id.more).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    void choose(PopupMenu menu, int id) {
        // Calls the menu's item listener directly with the chosen item instead of clicking through
        // the popup.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(id));
    }

    @Test
    public void deleteRemovesTheRowAndTheGridReloads() throws Exception {
        final VideosList list = open("Movies", movies);
        choose(menuOfFirstRow(list), R.id.delete);
        assertEquals("Delete Succesfully...", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(movies, "a.mp4").exists());
        // The file is gone at once, but the grid reloads asynchronously, so its count is polled
        // until only b.mp4 remains.
        waitFor(() -> list.gridView.getAdapter().getCount() == 1);
        assertEquals("b.mp4", list.videoList.get(0).name);
    }

    @Test
    public void detailsShowNamePathAndSize() throws Exception {
        VideosList list = open("Movies", movies);
        PopupMenu menu = menuOfFirstRow(list);
        // The item with id rename is titled "Details"; choosing it fills in the name, path and
        // size views.
        assertEquals("Details", menu.getMenu().findItem(R.id.rename).getTitle().toString());
        choose(menu, R.id.rename);
        assertEquals("a.mp4", list.nameText.getText().toString());
        assertEquals(new File(movies, "a.mp4").getPath(), list.pathText.getText().toString());
        assertEquals("1.5 KB", list.sizeText.getText().toString());
        assertTrue(list.nameText.isShown());
    }

    @Test
    public void shareSendsTheContentUriThroughAChooser() throws Exception {
        VideosList list = open("Movies", movies);
        choose(menuOfFirstRow(list), R.id.share);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The uri is served by the app's own provider, whose authority is the package name plus
        // ".provider".
        assertEquals(list.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Movies/a.mp4"));
    }

    @Test
    public void tappedVideoPlaysInTheAppsPlayer() throws Exception {
        VideosList list = open("Movies", movies);
        // Item 1 is b.mp4. The intent carries that position and the folder's two rows as
        // "medialist".
        shadowOf(list.gridView).performItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(SystemPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        assertEquals(2, ((List<MediaRow>) intent.getSerializableExtra("medialist")).size());

        // SystemPlayerActivity is a Play1, and it opens the row at the passed position.
        Play1 player = Robolectric.buildActivity(SystemPlayerActivity.class, intent).setup().get();
        assertEquals("b.mp4", player.titleText.getText().toString());
        assertEquals(Uri.fromFile(new File(movies, "b.mp4")).toString(),
                shadowOf(player.videoView).getVideoURIString());
    }
}
