/*
 * Inflates the status tab's layout and wires its two buttons, each starting its own screen for
 * photo or video statuses.
 */
package com.videoplayer.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.eldetra.Videoplayer.videoplayer.PhotoStatusesFragment;
import com.eldetra.Videoplayer.videoplayer.R;
import com.eldetra.Videoplayer.videoplayer.VideoStatusesFragment;

/** The Status tab: opens the photo or the video status grid. */
public class StatusFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        view.findViewById(R.id.btn_photos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Being started through an intent, PhotoStatusesFragment has to be an activity
                // declared in the app's manifest.
                startActivity(new Intent(getActivity(), PhotoStatusesFragment.class));
            }
        });
        view.findViewById(R.id.btn_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same holds for VideoStatusesFragment, opened by the second button.
                startActivity(new Intent(getActivity(), VideoStatusesFragment.class));
            }
        });
        return view;
    }
}
