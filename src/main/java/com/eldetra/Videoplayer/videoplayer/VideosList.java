/*
 * Lists the videos of one folder in a grid. onCreate reads folderName and folderPath from the
 * launching intent, sets up the grid and calls loadVideos. loadVideos queries MediaStore on a
 * worker thread into videoList, then messages handler. On the main thread, handler installs a new
 * VideoAdapter or shows the empty text. VideoAdapter binds each MediaRow to a recycled row with a
 * Glide thumbnail and a MoreClickListener. ItemClickListener passes the whole list and the tapped
 * position to SystemPlayerActivity. Static fields such as folderPath are shared by all instances,
 * so opening another VideosList overwrites them.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import c.d.d.m.b0.AppUtils;
import c.e.a.a.MediaRow;

import java.util.ArrayList;

public class VideosList extends AppCompatActivity {
    /**
     * Written by every loadVideos run and shared statically with the cursor below.
     */
    public static Uri videoUri;
    public ArrayList<MediaRow> videoList;
    public VideoAdapter adapter;
    public GridView gridView;
    public TextView emptyText;
    public static Cursor videoCursor;
    /**
     * The column order is fixed, because loadVideos reads the cursor by indexes 0 to 4.
     */
    public static String[] projection = {"_display_name",
            "duration", "_size", "artist", "_data"};

    /**
     * Assigned by the details dialog in MenuItemClickListener, not in onCreate.
     */
    public TextView nameText, pathText, sizeText;
    public static String folderName;
    public static String folderPath;
    public static LinearLayout contentLayout;
    public static FrameLayout bannerFrame;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_list);
        folderName = getIntent().getStringExtra("folderName");
        // folderPath feeds the LIKE patterns in loadVideos. For example, "/sdcard/Movies" gives
        // "/sdcard/Movies/%" and "/sdcard/Movies/%/%", so "/sdcard/Movies/a.mp4" is kept and
        // "/sdcard/Movies/x/b.mp4" is dropped.
        folderPath = getIntent().getStringExtra("folderPath");

        ((TextView) findViewById(R.id.view)).setText(folderName);

        gridView = findViewById(R.id.listview);

        emptyText = findViewById(R.id.tv_nomedia);
        emptyText.setText("There is no item");
        // The grid shows emptyText while its adapter is empty or absent; handler also toggles the
        // text's visibility directly.
        gridView.setEmptyView(emptyText);
        gridView.setOnItemClickListener(new ItemClickListener());

        loadVideos();

        // When AppUtils.isOnline is true the banner frame goes to AppUtils.loadBanner; otherwise
        // it is hidden and the content layout takes weight 5. Exceptions only get logged.
        contentLayout=findViewById(R.id.lan);
        bannerFrame=findViewById(R.id.banner);
        try {
            if (AppUtils.isOnline(getApplicationContext())) {
                AppUtils.loadBanner(bannerFrame, VideosList.this);
            }
            else
            {
                bannerFrame.setVisibility(View.GONE);
                // Weight 5f lets the content layout take the space the hidden banner would have
                // used.
                contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 5f));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call rebuilds videoList from scratch, and the grid sees the result only through
     * handler, because views must be touched on the main thread.
     */
    public void loadVideos() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A fresh list per call, so nothing from an earlier load is left over.
                videoList = new ArrayList<>();
                ContentResolver contentResolver = getContentResolver();
                videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                // Videos directly in the selected folder, not in its subfolders or in siblings
                // whose names start with its name
                videoCursor = contentResolver.query(videoUri, projection, "_data like ? and _data not like ?", new String[]{folderPath + "/%", folderPath + "/%/%"}, null);
                // A null cursor leaves videoList empty, which makes handler show the empty text.
                if (videoCursor != null) {
                    while (videoCursor.moveToNext()) {
                        MediaRow video = new MediaRow();
                        videoList.add(video);
                        // Indexes follow the projection order: name is _display_name, then
                        // duration, size, artist and the _data path.
                        video.name = videoCursor.getString(0);
                        video.duration = videoCursor.getLong(1);
                        video.size = videoCursor.getLong(2);
                        video.artist = videoCursor.getString(3);
                        video.path = videoCursor.getString(4);
                    }
                    videoCursor.close();
                }
                // handler ignores msg.what; the message only moves control back to the main thread
                // after the list is filled.
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * Created while the activity is constructed, so its messages run on the main thread's looper.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A null or empty list shows emptyText and keeps whatever adapter the grid already
            // has.
            if (videoList != null && videoList.size() > 0) {
                emptyText.setVisibility(View.GONE);
                // A new adapter is set on every non-empty load instead of notifying the old one.
                adapter = new VideoAdapter();
                gridView.setAdapter(adapter);
            } else
                emptyText.setVisibility(View.VISIBLE);
        }
    };


    public class VideoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the current videoList field, so the count follows the latest completed load.
            return videoList.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are looked up by position in videoList, so ItemClickListener uses position and
            // ignores the item and id.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null view means a new row. Otherwise the recycled row's cached ViewHolder is
            // reused from its tag, and findViewById is skipped.
            if (view == null) {
                view = View.inflate(VideosList.this, R.layout.item_video_fragment, null);
                holder = new ViewHolder();
                holder.thumbnail = view.findViewById(R.id.iv_icon);
                holder.nameView = view.findViewById(R.id.tv_name);
                holder.sizeView = view.findViewById(R.id.tv_size);
                holder.moreButton = view.findViewById(R.id.more);
                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();

            MediaRow video = videoList.get(position);
            holder.nameView.setText(video.name);
            holder.sizeView.setText(AppUtils.formatSize(video.getSize()));

            // Glide loads the thumbnail from the file path, shows the bg drawable until it is
            // ready, and crops it to fill the ImageView.
            Glide.with(this.videosList).load(video.path).placeholder(R.drawable.bg).centerCrop().into(holder.thumbnail);
            // A fresh listener on each bind keeps a recycled row's more button pointing at the
            // video now shown, not at the row's previous one.
            MoreClickListener clickListener = new MoreClickListener(this, holder, video);
            holder.moreButton.setOnClickListener(clickListener);
            return view;
        }

        /**
         * Gives MoreClickListener and MenuItemClickListener the outer activity as Context and
         * access to its fields.
         */
        VideosList videosList = VideosList.this;

    }

    /**
     * Caches the four row views so getView can rebind without looking them up again.
     */
    public static class ViewHolder {
        public ImageView thumbnail;
        public TextView nameView;
        public TextView sizeView;
        public ImageView moreButton;
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // AppUtils.showInterstitial runs 50 ms later on the main thread only when online; the
            // player starts either way.
            if (AppUtils.isOnline(getApplicationContext())) {
                // This Handler is created on the main thread during the click, so the delayed call
                // runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppUtils.showInterstitial();
                    }
                }, 50);
            }
            Intent intent = new Intent(VideosList.this, SystemPlayerActivity.class);
            Bundle bundle = new Bundle();
            // The ArrayList is stored as a Serializable, so every MediaRow in it must also
            // serialize when the intent is sent.
            bundle.putSerializable("medialist", videoList);
            intent.putExtras(bundle);
            // The position indexes into the same list, so the player can begin at the tapped
            // video.
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }
}
