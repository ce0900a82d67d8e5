/*
 * Lists the folders that hold videos known to the media store. loadFolders fills two index-aligned
 * lists from a query, a plain ListView shows the names, and a tap passes the name and path at the
 * tapped index to VideosList.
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

import com.eldetra.Videoplayer.videoplayer.VideosList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The CALLS tab: each folder that holds videos in the media store; a tap opens its videos. */
public class CallsFragment extends Fragment {
    /**
     * folderNames and folderPaths grow together, so one index names and locates the same folder.
     */
    public final List<String> folderNames = new ArrayList<>();
    public final List<String> folderPaths = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both lists are refilled on every view creation, before the adapter wraps folderNames.
        loadFolders();
        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, folderNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), VideosList.class);
                intent.putExtra("folderName", folderNames.get(position));
                intent.putExtra("folderPath", folderPaths.get(position));
                startActivity(intent);
            }
        });
        return listView;
    }

    /** The parent folder of every video, once each, in the order the media store gives them. */
    public void loadFolders() {
        folderNames.clear();
        folderPaths.clear();
        // The "_data" column holds each video's file path; with no selection or sort, rows come in
        // the store's own order.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data"}, null, null, null);
        // A null cursor leaves both lists empty, so the tab shows no rows.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            File folder = new File(cursor.getString(0)).getParentFile();
            // Folders are told apart by full path: x.mp4 and y.mp4 in /a/Movies and z.mp4 in
            // /b/Movies give two rows, both named Movies.
            if (folder != null && !folderPaths.contains(folder.getPath())) {
                folderPaths.add(folder.getPath());
                folderNames.add(folder.getName());
            }
        }
        cursor.close();
    }
}
