/*
 * Builds an album list from the media store's songs. loadAlbums fills the shown album names and,
 * in the static songLists, one song list per album at the same index. A tap starts SongActivity
 * with that index. As songLists is static, readers see the lists from whichever load ran last.
 */
package com.videoplayer.app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import c.e.a.a.MediaRow;
import com.eldetra.Videoplayer.videoplayer.SongActivity;

import java.util.ArrayList;

/** A CONTACTS tab: the albums of the songs in the media store; a tap opens the album's songs. */
public class ContactsFragment extends Fragment {
    /** One list of songs per album, in the order the albums are shown. */
    public static ArrayList<ArrayList<MediaRow>> songLists = new ArrayList<>();
    /**
     * Set on each view creation, so it holds whichever instance of this class or
     * SecondContactsFragment created its view last.
     */
    public static ContactsFragment instance;
    public final ArrayList<String> albums = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        instance = this;
        loadAlbums();
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, albums));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(getActivity(), SongActivity.class).putExtra("index", position));
            }
        });
        return listView;
    }

    /** Groups the songs by album, each album once, in the order the media store gives them. */
    public void loadAlbums() {
        albums.clear();
        // The grouping goes into a new list that replaces songLists only at the end.
        ArrayList<ArrayList<MediaRow>> lists = new ArrayList<>();
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title", "duration", "_size", "artist", "_data", "album"}, null, null, null);
        // With a null cursor the albums stay empty and songLists becomes an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaRow song = new MediaRow();
                song.name = cursor.getString(0);
                song.duration = cursor.getLong(1);
                song.size = cursor.getLong(2);
                song.artist = cursor.getString(3);
                song.path = cursor.getString(4);
                String album = cursor.getString(5);
                if (!albums.contains(album)) {
                    albums.add(album);
                    lists.add(new ArrayList<MediaRow>());
                }
                // Songs with albums X, Y, X give albums [X, Y] and lists [[first, third],
                // [second]]; a null album name is grouped like any other value.
                lists.get(albums.indexOf(album)).add(song);
            }
            cursor.close();
        }
        songLists = lists;
    }
}
