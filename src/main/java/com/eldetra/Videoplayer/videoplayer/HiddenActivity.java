/*
 * Abstract base screen that shows media items in a three-column grid, with each subclass supplying
 * the list through getItems. onCreate builds and shows a non-cancelable loading dialog, then
 * creates a MediaLoader that reports back through onLoadSucceeded or onLoadFailed, and both
 * callbacks dismiss that dialog. Success attaches a MediaAdapter over getItems, while failure
 * shows an error dialog whose button returns to Start. Tapping an item stores it in the static
 * selectedItem, which the viewer screens read, and then opens the video or photo viewer.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.d.m.b0.AppUtils;
import com.videostatus.media.helpers.LoadingDialogHelper;
import com.videostatus.media.helpers.MediaAdapter;
import com.videostatus.media.helpers.MediaItem;
import com.videostatus.media.helpers.MediaLoader;

import java.util.List;

public abstract class HiddenActivity extends AppCompatActivity implements MediaAdapter.OnItemClickListener, MediaLoader.LoadListener {

    public RecyclerView recyclerView;
    public MediaLoader loader;
    public AlertDialog loadingDialog;
    public LoadingDialogHelper loadingHelper;

    /**
     * Static so the tapped item is still there after the switch to another activity.
     * PhotosActivity reads its file, name and isVideo, and the value stays until the next tap
     * replaces it.
     */
    public static MediaItem selectedItem;

    @Override
    public void onItemClick(int position) {
        if (AppUtils.isInterstitialLoaded()) {
            AppUtils.showInterstitial();
        }
        // The position indexes the same getItems list that the adapter was built from in
        // onLoadSucceeded.
        selectedItem = getItems().get(position);
        if (selectedItem.isVideo) {
            Intent intent = new Intent(this, VideosActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PhotosActivity.class);
            startActivity(intent);
            // Only the photo branch closes this screen; after a video tap this grid stays on the
            // back stack.
            finish();
        }
    }

    public abstract List<MediaItem> getItems();

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back always replaces this screen with Start.
        BackPressHandler.handle();

        startActivity(new Intent(HiddenActivity.this, Start.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_statuses);

        recyclerView = findViewById(R.id.rvStatuses);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        loadingHelper = new LoadingDialogHelper(this);
        String message = loadingHelper.context.getString(R.string.Loading);
        // Fills the helper's inflater from its context only when it is still null, so an inflater
        // that is already set is reused.
        if (loadingHelper.inflater == null) {
            loadingHelper.inflater = LayoutInflater.from(loadingHelper.context);
        }
        View dialogView = loadingHelper.inflater.inflate(R.layout.loading_dialog, null);
        ((TextView) dialogView.findViewById(R.id.tvMessage)).setText(message);
        AlertDialog.Builder builder = new AlertDialog.Builder(loadingHelper.context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        loadingDialog = builder.create();
        loadingDialog.show();
        // This activity is both the context and the LoadListener. The dialog is assigned first, so
        // it already exists whenever a callback from this loader dismisses it.
        loader = new MediaLoader(this, this);
    }

    @Override
    public void onLoadSucceeded() {
        loadingDialog.dismiss();
        // The adapter receives this activity as its click listener, so grid taps arrive in
        // onItemClick.
        recyclerView.setAdapter(new MediaAdapter(this, getItems(), this));
    }

    @Override
    public void onLoadFailed(String message) {
        loadingDialog.dismiss();
        loadingHelper.showErrorDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(HiddenActivity.this, Start.class);
                startActivity(intent);
                finish();
            }
        });
    }

    public MediaLoader getLoader() {
        return loader;
    }
}
