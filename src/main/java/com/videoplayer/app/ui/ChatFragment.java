/*
 * Starts Play1 with a typed URL, passing the URL's last path segment as a second extra.
 */
package com.videoplayer.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.eldetra.Videoplayer.videoplayer.Play1;
import com.eldetra.Videoplayer.videoplayer.R;

/** The CHAT tab: a network video's URL, played in Play1. */
public class ChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        final EditText urlField = view.findViewById(R.id.et_url);
        view.findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = urlField.getText().toString().trim();
                // Trimming first means input made only of spaces counts as empty and gets the
                // toast instead of a launch.
                if (url.isEmpty()) {
                    Toast.makeText(getActivity(), R.string.url_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(getActivity(), Play1.class);
                intent.putExtra("url", url);
                // For a URL ending in /v/clip.mp4 this is clip.mp4; with no slash lastIndexOf
                // gives -1 and the whole URL is used, and a trailing slash gives an empty string.
                intent.putExtra("vvv", url.substring(url.lastIndexOf('/') + 1));
                startActivity(intent);
            }
        });
        return view;
    }
}
