/*
 * Robolectric tests of the music path. Songs put into MediaStoreRows appear grouped by album on
 * Start's second contact fragment. Tapping an album starts SongActivity with that album's index.
 * Tapping a song row starts PlayerActivityy with the song's index, and the player opens that file.
 * album() builds SongActivity from an intent and idles, for both the offline and the online checks
 * of the ad container.
 */
package com.eldetra.Videoplayer.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.videoplayer.app.ui.ContactsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Albums, an album's songs, playing a song. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /**
     * setup runs the whole create, start and resume sequence. LaunchTest.idle(100) follows, so
     * work the screen posts has run before the caller asserts.
     */
    static SongActivity album(Intent intent) {
        SongActivity songs = Robolectric.buildActivity(SongActivity.class, intent).setup().get();
        LaunchTest.idle(100);
        return songs;
    }

    @Test
    public void albumSongTapPlaysThatSong() {
        LaunchTest.grantStorage();
        LaunchTest.offline();
        // The store must be installed and filled before Start is built, so the album query reads
        // these three rows.
        MediaStoreRows store = MediaStoreRows.install();
        store.song("/music/one.mp3", "One", "Ann", "First");
        store.song("/music/two.mp3", "Two", "Bob", "Second");
        store.song("/music/three.mp3", "Three", "Cy", "First");
        Start start = Robolectric.buildActivity(Start.class).setup().get();

        ListView albums = (ListView) start.secondContactFragment.getView();
        // Two songs share album First, so only two albums are listed, in first-seen order. "Three"
        // is the second entry of First's song list.
        assertEquals(2, albums.getAdapter().getCount());
        assertEquals("First", albums.getAdapter().getItem(0));
        assertEquals("Second", albums.getAdapter().getItem(1));
        assertEquals(2, ContactsFragment.songLists.get(0).size());
        assertEquals("Three", ContactsFragment.songLists.get(0).get(1).name);

        shadowOf(albums).performItemClick(0);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(SongActivity.class.getName(), intent.getComponent().getClassName());
        // Index 0 is album First, the first entry of the adapter checked above.
        assertEquals(0, intent.getIntExtra("index", -1));

        SongActivity songs = album(intent);
        // The test went offline, so the banner container stays hidden.
        assertEquals(View.GONE, SongActivity.bannerContainer.getVisibility());
        assertEquals(2, songs.recyclerView.getAdapter().getItemCount());
        View row = songs.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Three", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Cy", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        row.performClick();
        Intent play = shadowOf(songs).getNextStartedActivity();
        assertEquals(PlayerActivityy.class.getName(), play.getComponent().getClassName());
        // "Three" is row 1 of album First, so both the index and val extras carry 1.
        assertEquals(1, play.getIntExtra("index", -1));
        assertEquals(1, play.getIntExtra("val", -1));

        // Assigning to Play1 compiles only because PlayerActivityy is a Play1. Its title is the
        // file name, not the song title.
        Play1 player = Robolectric.buildActivity(PlayerActivityy.class, play).setup().get();
        assertEquals("three.mp3", player.titleText.getText().toString());
        assertEquals(Uri.fromFile(new File("/music/three.mp3")).toString(), shadowOf(player.videoView).getVideoURIString());
    }

    @Test
    public void onlineAlbumAsksForANativeAdThatNeverFills() {
        // LaunchTest.offline is not called here, so the online ad path runs.
        MediaStoreRows.install().song("/music/one.mp3", "One", "Ann", "First");
        LaunchTest.grantStorage();
        // Start is built before SongActivity so album index 0 has been loaded. SongActivity then
        // shows the one song.
        Robolectric.buildActivity(Start.class).setup();
        SongActivity songs = album(new Intent().putExtra("index", 0));
        assertEquals(View.VISIBLE, SongActivity.bannerContainer.getVisibility());
        // The container is visible but has no child views.
        assertEquals(0, SongActivity.bannerContainer.getChildCount());
        assertEquals(1, songs.recyclerView.getAdapter().getItemCount());
    }
}
