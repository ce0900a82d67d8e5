/*
 * Plays one video full screen, either from a "url" extra or from the data URI of the launching
 * intent, with overlay bars that slide in and out. Every touch on the root view goes first to a
 * GestureDetector: a tap toggles the bars, a horizontal drag previews a seek that is applied when
 * the finger lifts, and a vertical drag sets music volume on the right half or window brightness
 * on the left half. A main-looper Handler links these through four message codes, and the seeking
 * and scrolling flags pause its progress refresh and auto-hide. On leaving, the playback position
 * is written to SharedPreferences under the video's file name. A save button downloads the url on
 * an AsyncTask, and a share button sends it as text.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import app.common.helper.media.util.CommonUtils;
import c.d.d.m.b0.AppUtils;
import app.player.ui.listener.CompletionListener;
import app.player.ui.listener.ErrorListener;
import app.player.ui.listener.InfoListener;
import app.player.ui.listener.PreparedListener;
import app.player.ui.listener.ToolbarSlideListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity is its own click listener for the back and play/pause icons and its own seek bar
 * listener. The fields at the bottom of the class, including the Handler, are shared by the
 * gesture listener and the seek bar callbacks.
 */
public class Play1 extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public VideoView videoView;
    public ImageView imgShare;
    public ImageView imgSave;
    public SeekBar seekBar;
    /**
     * applyRatio keeps the view's current measured size when its argument equals this value; as a
     * static int it starts at 0.
     */
    public static int ratioOriginal;
    public String videoTitle;
    public String url;
    public int maxVolume;
    public RelativeLayout allView;

    /**
     * Static and assigned in onCreate; when the banner is hidden it receives weight 5 so it takes
     * up the space.
     */
    public static FrameLayout contentFrame;


    public RelativeLayout topBar;
    public LinearLayout bottomFloor, layout_play;
    public RelativeLayout loadView;
    public TextView timeText;
    public ProgressDialog prepareDialog;
    public int screenWidth = 0;
    public int screenHeight = 0;
    public ImageView playPauseIcon;
    public TextView tipText;
    public boolean seeking;
    public ImageView volumeBrightnessIcon;
    public TextView volumeBrightnessText, forwardText;
    public RelativeLayout volumeBrightnessLayout;
    /**
     * Set only by onBackPressed in portrait, and it switches onPause from doing nothing to saving
     * the position and stopping playback.
     */
    public boolean exitflag = false;
    /**
     * True from the first onScroll of a gesture until the finger lifts; while true, the Handler
     * neither refreshes progress nor auto-hides.
     */
    public boolean scrolling = false;

    /**
     * Static, resolved once in onCreate; getFileName on it supplies the SharedPreferences key that
     * savePosition uses.
     */
    public static Uri videoUri;
    public SharedPreferences prefsPlayPause;
    public ImageView backButton;

    public TextView titleText, currentTimeText, totalTimeText;

    /**
     * Starts true so that the hideControls call in onCreate actually slides the bars away and
     * records them as hidden.
     */
    public boolean controlsShown = true;


    /**
     * Ratio code for applyRatio: 1 is 4:3, 2 is 16:9, and any other value leaves the size
     * unchanged.
     */
    public int videoRatio = 2;

    @Override
    public void onBackPressed() {
        // In landscape, back first switches to portrait. Only from portrait does it
        // exit, and exitflag then makes onPause save the position and stop playback.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.exitflag = true;
            ExitHandler.onExit();
            finish();
        }
    }

    /**
     * Sets up the window, picks the video source, wires the views and listeners, starts playback
     * and places the banner. The order matters: audioManager and maxVolume are set before any
     * touch can reach the gesture listener that reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen and portrait are requested before setContentView, so the first layout is
        // already drawn without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Keeps the display awake for as long as this window is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_play1);
        CommonUtils.init();
        // Hide the system bars.
        hideSystemUi();
        layout_play = findViewById(R.id.play_view);
        // The "vvv" extra is shown as the title only when a url is supplied; otherwise the title
        // is the file name of the data URI.
        this.videoTitle = getIntent().getStringExtra("vvv");
        this.url = getIntent().getStringExtra("url");
        titleText = findViewById(R.id.tv_title);

        // The url counts as missing when it is null, blank, or the text "null" after trimming, so
        // " null " also falls back to the intent's data URI.
        if (this.url == null || this.url.trim().equals("null") || this.url.trim().length() <= 0) {
            videoUri = getVideoUri();
            titleText.setText(getFileName(videoUri));
        } else {
            videoUri = Uri.parse(this.url);
            titleText.setText(videoTitle);
        }

        this.videoView = findViewById(R.id.videoview);
        this.topBar = findViewById(R.id.rl_tt);

        topBar.setOnClickListener(this);
        this.allView = findViewById(R.id.rl_allview);
        this.loadView = findViewById(R.id.load_view);
        this.volumeBrightnessLayout = findViewById(R.id.voice_light);

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        playPauseIcon = findViewById(R.id.iv_start_pause);
        playPauseIcon.setOnClickListener(this);

        this.volumeBrightnessIcon = findViewById(R.id.img_voice_light);
        this.bottomFloor = findViewById(R.id.ly_floor);
        videoView.requestFocus();

        this.tipText = findViewById(R.id.tv_tip);
        this.volumeBrightnessText = findViewById(R.id.tv_voice_light);
        this.totalTimeText = findViewById(R.id.tv_time);
        this.currentTimeText = findViewById(R.id.tv_curtime);

        this.forwardText = findViewById(R.id.tv_forward);
        this.seekBar = findViewById(R.id.sb_time);
        // Progress is in thousandths of the duration; the Handler's refresh, onScroll and
        // onProgressChanged all use this same 0 to 1000 scale.
        seekBar.setMax(1000);

        this.prepareDialog = new ProgressDialog(Play1.this);
        prepareDialog.setTitle(getString(R.string.progress_dialog_title));
        prepareDialog.setMessage(getString(R.string.progress_dialog_message));
        // The dialog cannot be dismissed by the user with back or an outside tap.
        prepareDialog.setCancelable(false);
        prepareDialog.show();
        this.seekBar.setOnSeekBarChangeListener(this);
        this.audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.gestureDetector = new GestureDetector(Play1.this, new TouchGestureListener());
        // A clickable view's own onTouchEvent claims ACTION_DOWN. Because the listener below
        // returns false, this is what keeps the MOVE and UP events of the gesture arriving here.
        this.allView.setClickable(true);
        this.allView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Events the detector reports as handled skip the switch below. One example is the
                // lift that ends a single tap, since onSingleTapUp returns true. The lift after a
                // drag is not reported as handled and so reaches ACTION_UP.
                if (Play1.this.gestureDetector.onTouchEvent(event)) {
                    return true;
                }
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // The -1 sentinels make the next vertical drag read the current volume and
                        // brightness again as its starting point.
                        Play1.this.scrolling = false;
                        Play1.this.startVolume = -1;
                        Play1.this.startBrightness = -1.0f;
                        // Only a horizontal drag leaves seekTarget at 0 or above. The pending seek
                        // is applied once. Then the auto-hide and the one-second progress loop are
                        // restarted, because both stand still while scrolling is true.
                        if (Play1.this.seekTarget >= 0) {
                            Play1.this.handler.removeMessages(3);
                            Play1.this.handler.sendEmptyMessage(3);
                            Play1.this.handler.sendMessageDelayed(Play1.this.handler.obtainMessage(2), Play1.this.hideDelay);
                            Play1.this.handler.sendEmptyMessageDelayed(1, 1000);
                        }
                        // Removing the pending message first makes each lift restart the 500 ms
                        // delay instead of stacking several hides.
                        Play1.this.handler.removeMessages(4);
                        Play1.this.handler.sendEmptyMessageDelayed(4, 500);
                        break;
                }
                return false;
            }
        });
        Uri uri = videoUri;
        // The bars start hidden. VideoView keeps the start() request and begins playing once
        // preparation completes, so calling it right after setVideoURI is enough.
        hideControls();
        this.videoView.setVideoURI(uri);
        this.videoView.setOnPreparedListener(new PreparedListener(this, uri));
        this.videoView.start();
        this.videoView.setOnInfoListener(new InfoListener(this));
        this.videoView.setOnCompletionListener(new CompletionListener(this, uri));
        this.videoView.setOnErrorListener(new ErrorListener(this));

        FrameLayout bannerLayout = findViewById(R.id.banner);
        contentFrame = findViewById(R.id.rtfrm);

        // The banner is loaded only when AppUtils.isOnline reports true. Otherwise it is removed
        // and contentFrame takes its place. Any exception here is printed, and the layout stays as
        // inflated.
        try {
            if (AppUtils.isOnline(getApplicationContext())) {
                AppUtils.loadBanner(bannerLayout, this);
            } else {
                bannerLayout.setVisibility(View.GONE);
                LinearLayout.LayoutParams paramsHeightWidth = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT
                );
                paramsHeightWidth.weight = 5;
                contentFrame.setLayoutParams(paramsHeightWidth);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        imgSave = findViewById(R.id.save);
        imgSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the url extra as the only element of the String array that DownloadTask
                // reads at index 0.
                new DownloadTask().execute(new String[]{url});
            }
        });

        imgShare = findViewById(R.id.share);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the url as plain text through a system chooser.
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                startActivity(Intent.createChooser(shareIntent, "Share as:"));
            }
        });

    }

    /**
     * Slides the top bar up and both bottom rows down, then records the state. The guard stops
     * repeated auto-hide messages from restarting the animations. Setting the flags to
     * SYSTEM_UI_FLAG_FULLSCREEN alone replaces the immersive and hide-navigation flags that
     * hideSystemUi set.
     */
    public final void hideControls() {
        if (this.controlsShown) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            hideToolbar(this.topBar);
            hideFloor(this.bottomFloor);
            hideFloor(this.layout_play);
            this.controlsShown = false;
        }
    }

    /**
     * Immersive sticky mode lets a swipe from the edge show the system bars briefly, after which
     * they hide again on their own; the listener reacts to no change.
     */
    public void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
            }
        });
    }

    /**
     * Reads the flag that savePosition sets in the shared "LastVideoContinue" file, and gives
     * false if nothing has been saved.
     */
    public final boolean isLastPositionSaved() {
        prefsPlayPause = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        return prefsPlayPause.getBoolean("PAUSED", false);
    }


    /**
     * Shows the stop drawable while playing and the play arrow otherwise; it runs after each
     * toggle and on each progress tick.
     */
    public final void showPlayButton() {
        if (this.videoView.isPlaying()) {
            playPauseIcon.setImageResource(R.drawable.ic_stop_white_24dp);
        } else {
            playPauseIcon.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        }
    }

    /**
     * Takes the text after the last separator of the URI string, so "/storage/videos/clip.mp4"
     * gives "clip.mp4". A content URI ending in "/video/42" gives "42".
     */
    public String getFileName(Uri uri) {
        return new File(uri.toString()).getName();
    }

    /**
     * Moves the view down from its laid-out place by 55 dp plus the status bar height over 200 ms,
     * which pushes it below the screen edge.
     */
    public final void hideFloor(final View view) {
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, CommonUtils.dpToPx(this, 55.0f) + CommonUtils.getStatusBarHeight(this));
        ofFloat.setTarget(view);
        ofFloat.setDuration(200).start();
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
    }

    /**
     * Stores the current position in ms under the title key and sets PAUSED. commit writes
     * synchronously, so the value is stored before the finish or stopPlayback that follows. Two
     * videos with the same file name share one entry.
     */
    public void savePosition(String title, VideoView video) {
        prefsPlayPause = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        SharedPreferences.Editor editorPlayer = prefsPlayPause.edit();
        editorPlayer.putInt(title, video.getCurrentPosition());
        editorPlayer.putBoolean("PAUSED", true);
        editorPlayer.commit();
    }

    /**
     * Mirror of hideFloor: the translation is negative, so the bar slides up off the top.
     */
    public final void hideToolbar(final View view) {
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, -(CommonUtils.dpToPx(this, 55.0f) + CommonUtils.getStatusBarHeight(this)));
        ofFloat.setTarget(view);
        ofFloat.setDuration(200).start();
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
    }

    /**
     * Sizes the VideoView to the chosen aspect ratio from the current screen size. When i equals
     * ratioOriginal, the view's own width and height are applied again.
     */
    public void applyRatio(int i) {
        this.screenWidth = CommonUtils.getScreenWidth(this);
        this.screenHeight = CommonUtils.getScreenHeight(this);
        int requestedOrientation = getRequestedOrientation();
        int width = 0;
        int height;
        // In landscape the height fills the screen and the width follows it. The division runs
        // first, so a height of 1080 gives 1440 for 4:3 and 1920 for 16:9, while 1000 gives 1332,
        // not 1333.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (i != ratioOriginal) {
                if (i == 1) {
                    height = this.screenHeight;
                    width = height / 3 * 4;
                } else if (i != 2) {
                    height = 0;
                } else {
                    height = this.screenHeight;
                    width = height / 9 * 16;
                }
            } else {
                width = this.videoView.getWidth();
                height = this.videoView.getHeight();
            }
        } else if (i != ratioOriginal) {
            if (i == 1) {
                width = this.screenWidth;
                height = width * 3 / 4;
            } else if (i == 2) {
                width = this.screenWidth;
                height = width * 9 / 16;
            } else {
                height = 0;
            }
        } else {
            width = this.videoView.getWidth();
            height = this.videoView.getHeight();
        }
        // A zero side means nothing is resized, as with an unknown ratio code or a view not yet
        // laid out (getWidth returns 0). The cast requires the VideoView's parent to be a
        // RelativeLayout.
        if (width > 0 && height > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.videoView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            this.videoView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // In landscape the back icon saves the position and returns to portrait while
                // staying on this screen. In portrait it saves and finishes. exitflag is not set
                // here, so the onPause after finish does not save or stop again.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    savePosition(getFileName(videoUri), videoView);
                } else {
                    savePosition(getFileName(videoUri), videoView);
                    finish();
                }
                return;
            case R.id.iv_start_pause:
                // Toggles playback, then updates the icon to match the new state.
                if (this.videoView.isPlaying()) {
                    this.videoView.pause();
                } else {
                    this.videoView.start();
                }
                showPlayButton();
                return;

            default:
                return;

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Fullscreen is requested again for every orientation except landscape.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The root is resized to the screen size measured after the change, which swaps width and
        // height on rotation; the cast requires a FrameLayout parent.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.allView.getLayoutParams();
        params.height = CommonUtils.getScreenHeight(this);
        params.width = CommonUtils.getScreenWidth(this);
        this.allView.setLayoutParams(params);
        // videoRatio stays 2 unless reassigned, so each configuration change applies the 16:9 sizing
        // again.
        applyRatio(videoRatio);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A normal pause leaves playback as it is; only an exit from onBackPressed, or a disabled
        // view, takes the saving branch.
        if (!this.exitflag && this.videoView.isEnabled()) {
            this.videoView.isPlaying();
        } else {
            // The position is saved before stopPlayback, because VideoView reports 0 as its
            // position once the player is released.
            savePosition(getFileName(videoUri), videoView);
            this.videoView.stopPlayback();
            this.videoView.resume();
            this.videoView.pause();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek. The setProgress calls from the Handler and onScroll arrive
        // with fromUser false, so they do not loop back into seekTo.
        if (fromUser) {
            Log.d("sqqqq", "onProgressChanged");
            // Progress is in thousandths of videoDuration: with 120000 ms and progress 250, the
            // target is 30000 ms. While videoDuration is 0, every drag seeks to 0.
            int newPosition = (int) (this.videoDuration * progress / 1000.0d);
            this.videoView.seekTo(newPosition);
            this.currentTimeText.setText(CommonUtils.formatTime(newPosition));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // VideoView.resume opens the player again from its URI, which pairs with the stopPlayback
        // done in onPause on exit.
        this.videoView.resume();
    }

    @Override
    public void onDestroy() {
        // The progress loop and any pending hide, seek or overlay message end with the screen.
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // seeking halts the progress loop and auto-hide while the bar is dragged. The music stream
        // is muted so scrubbing through seekTo stays silent.
        this.seeking = true;
        this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Restores sound and clears seeking, then schedules a new auto-hide and progress tick.
        // Both had stopped rescheduling themselves while seeking was true.
        this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        this.seeking = false;
        this.handler.sendMessageDelayed(this.handler.obtainMessage(2), this.hideDelay);
        this.handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Slides the view back up from the hidden offset to its laid-out place over 200 ms.
     */
    public void showFloor(final View view) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(CommonUtils.dpToPx(this, 55.0f) + CommonUtils.getStatusBarHeight(this), 0.0f);
        ofFloat.setTarget(view);
        ofFloat.setDuration(200).start();
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
    }

    /**
     * Slides the bar down from above the screen to its laid-out place over 200 ms.
     */
    public void showToolbar(final View view) {
        ValueAnimator ofFloat = ValueAnimator.ofFloat(-(CommonUtils.dpToPx(this, 55.0f) + CommonUtils.getStatusBarHeight(this)), 0.0f);
        ofFloat.setTarget(view);
        ofFloat.setDuration(200).start();
        ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
            }
        });
    }

    /**
     * Gives the data URI of the launching intent, or null when the intent carries none.
     */
    public Uri getVideoUri() {
        return getIntent().getData();
    }


    /**
     * A raw AsyncTask: the parameters arrive as the String array passed to execute, progress comes
     * as percent strings, and the result is a message string shown in a toast.
     */
    public class DownloadTask extends AsyncTask {

        public ProgressDialog progressDialog;
        public String fileName;
        public String folder;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(Play1.this);
            // A horizontal ProgressDialog has a default maximum of 100, which matches the percent
            // values sent by publishProgress.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public Object doInBackground(Object[] urls) {

            // execute received a String[] for its Object varargs, so that array itself becomes
            // urls and the cast succeeds.
            String downloadingFilesUrlString = ((String[]) urls)[0];
            InputStream input = null;
            OutputStream output = null;

            try {
                URL url = new URL(downloadingFilesUrlString);
                // This first connection only supplies the content length; url.openStream() then
                // opens a second one to read the body.
                URLConnection connection = url.openConnection();

                connection.connect();
                int fileLength = connection.getContentLength();

                input = new BufferedInputStream(url.openStream(), 8192);

                // Year down to seconds plus a trailing underscore, so downloads of the same URL at
                // different seconds get different names.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss_").format(new Date());

                // The saved name is the time stamp, then everything after the last '/' in the URL.
                fileName = downloadingFilesUrlString.substring(downloadingFilesUrlString.lastIndexOf('/') + 1, downloadingFilesUrlString.length());
                fileName = timestamp + fileName;

                // The folder lies directly under the external storage root and is created together
                // with any missing parents.
                folder = Environment.getExternalStorageDirectory() + File.separator + "HD Videoplayer/";

                File directory = new File(folder);
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                output = new FileOutputStream(folder + fileName);

                // The body is read in 1 KB chunks from an 8 KB buffered stream.
                byte[] data = new byte[1024];

                long total = 0;

                int count = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    // The percent is taken from the bytes so far, multiplied before dividing in
                    // long: 512000 of 1024000 bytes gives 50. It is published once per chunk.
                    this.publishProgress(new String[]{"" + (int) ((total * 100) / fileLength)});
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();

                // Only a complete copy reaches this message; any exception falls through to the
                // generic one below.
                return "Downloaded at: " + folder + fileName;

            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // Closes whatever the failed download left open.
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception ignored) {
                }
            }

            return "Something went wrong";
        }

        @Override
        public void onProgressUpdate(Object[] progress) {

            String progressStr = ((String[]) progress)[0];

            // The percent string is parsed back to an int for the dialog.
            progressDialog.setProgress(Integer.parseInt(progressStr));
        }

        @Override
        public void onPostExecute(Object message) {

            String message1 = (String) message;
            // The dialog is dismissed before the toast shows the saved path or the failure
            // message.
            progressDialog.dismiss();

            Toast.makeText(Play1.this.getApplicationContext(), message1, Toast.LENGTH_LONG).show();
        }
    }





    /**
     * Keeps what the first scroll of a gesture decided. onDown resets firstScroll on each new
     * touch, and horizontal and isRightSide then stay fixed until the next gesture.
     */
    public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean firstScroll;
        public boolean isRightSide;
        public boolean horizontal;

        /**
         * Same steps as hideControls, run from inside the listener when a volume drag begins.
         */
        public void hideControlsOnTouch() {
            if (Play1.this.controlsShown) {
                Play1.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                Play1.this.hideToolbar(Play1.this.topBar);
                Play1.this.hideFloor(Play1.this.bottomFloor);
                Play1.this.hideFloor(Play1.this.layout_play);
                Play1.this.controlsShown = false;
            }
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The double tap is consumed with no action beyond clearing scrolling.
            Play1.this.scrolling = false;
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // onDown from SimpleOnGestureListener returns false, so the touch listener still sees
            // ACTION_DOWN.
            Play1.this.scrolling = false;
            this.firstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Play1.this.scrolling = true;
            // e1 is the down event, so both drag values measure from where the gesture began:
            // dragUp is positive upward and dragLeft positive leftward.
            float startX = e1.getX();
            float dragUp = e1.getY() - e2.getY();
            float dragLeft = startX - e2.getX();
            // The first scroll event decides between seeking and volume/brightness, and which half was touched
            if (this.firstScroll) {
                // Only the first delta decides the direction. A drag that starts mostly sideways
                // stays a seek even if it later turns vertical.
                this.horizontal = Math.abs(distanceX) >= Math.abs(distanceY);
                // The side is judged against half of the display width, not the width of the view.
                this.isRightSide = startX > Play1.this.getResources().getDisplayMetrics().widthPixels * 0.5f;
                this.firstScroll = false;
            }
            if (this.horizontal) {
                float dragFraction = -dragLeft / Play1.this.videoView.getWidth();
                long currentPosition = Play1.this.videoView.getCurrentPosition();
                long duration = Play1.this.videoView.getDuration();
                // dragFraction is the drag since the gesture began, as a fraction of the view width,
                // with rightward positive. With a 1000 px wide view, a 250 px drag to the right
                // and a 200000 ms video, this adds 50000 ms and shows "+50s".
                long percentToTime = (long) (duration * dragFraction);
                Play1.this.seekTarget = percentToTime + currentPosition;
                // The target is clamped to 0 through the duration. At 0 the offset becomes minus
                // the position, so from 10000 ms a drag worth -30000 ms shows "-10s".
                if (Play1.this.seekTarget > duration) {
                    Play1.this.seekTarget = duration;
                } else if (Play1.this.seekTarget <= 0) {
                    Play1.this.seekTarget = 0;
                    percentToTime = -currentPosition;
                }
                // The cast applies before the division, which truncates toward zero. Movements
                // under one second update neither the bar nor the label and leave the video
                // playing, but seekTarget is still set for the lift.
                int changeSecond = (int) percentToTime / 1000;
                if (changeSecond != 0) {
                    if (Play1.this.seekBar != null) {
                        if (duration > 0) {
                            Play1.this.seekBar.setProgress((int) ((Play1.this.seekTarget * 1000) / duration));
                        }
                        Play1.this.seekBar.setSecondaryProgress(Play1.this.videoView.getBufferPercentage() * 10);
                    }
                    // Playback pauses during the preview, and message 3 seeks and starts it again.
                    Play1.this.videoView.pause();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(changeSecond > 0 ? "+" : "");
                    sb2.append(changeSecond);
                    sb2.append("s");
                    Play1.this.forwardText.setText(sb2.toString());
                    Play1.this.currentTimeText.setText(CommonUtils.formatTime(Play1.this.seekTarget));
                    Play1.this.totalTimeText.setText(CommonUtils.formatTime(duration));
                }
            } else {
                // value is the upward drag as a fraction of the view height, so dragging up half
                // the view gives 0.5.
                float value = dragUp / Play1.this.videoView.getHeight();
                if (this.isRightSide) {
                    // The start volume is read once per gesture, and the volume is that start plus
                    // the total drag, not a running sum. With maxVolume 15 and a start of 5, a
                    // half-height drag gives 5 + 7 = 12, shown as 80%.
                    if (Play1.this.startVolume == -1) {
                        Play1.this.startVolume = Play1.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        if (Play1.this.startVolume < 0) {
                            Play1.this.startVolume = 0;
                        }
                    }
                    hideControlsOnTouch();
                    int volume = Play1.this.startVolume + (int) (value * Play1.this.maxVolume);
                    if (volume > Play1.this.maxVolume) {
                        volume = Play1.this.maxVolume;
                    } else if (volume < 0) {
                        volume = 0;
                    }
                    Play1.this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    int volumePercent = (int) ((double) volume / Play1.this.maxVolume * 100.0d);
                    StringBuilder sb = new StringBuilder();
                    sb.append(volumePercent);
                    sb.append("%");
                    String lightText = sb.toString();
                    // A volume of 0 is shown as "off" with the muted icon.
                    if (volumePercent == 0) {
                        lightText = "off";
                    }
                    Play1.this.volumeBrightnessIcon.setImageResource(volumePercent == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
                    Play1.this.volumeBrightnessText.setText(lightText);
                    Play1.this.volumeBrightnessLayout.setVisibility(View.VISIBLE);
                    Play1.this.loadView.setVisibility(View.GONE);
                } else {
                    // screenBrightness is negative when the window follows the system setting, and
                    // the drag then starts from 0.5. From 0.5, a drag of a quarter of the height
                    // gives 0.75, shown as 75%.
                    if (Play1.this.startBrightness < 0.0f) {
                        Play1.this.startBrightness = Play1.this.getWindow().getAttributes().screenBrightness;
                        if (Play1.this.startBrightness <= 0.0f) {
                            Play1.this.startBrightness = 0.5f;
                        } else if (Play1.this.startBrightness < 0.01f) {
                            Play1.this.startBrightness = 0.01f;
                        }
                    }
                    Play1.this.volumeBrightnessLayout.setVisibility(View.VISIBLE);
                    Play1.this.loadView.setVisibility(View.GONE);
                    WindowManager.LayoutParams attributes = Play1.this.getWindow().getAttributes();
                    float tempBrightness = Play1.this.startBrightness + value;
                    attributes.screenBrightness = tempBrightness;
                    // Brightness is clamped to the range 0.01 to 1, so the drag cannot turn the
                    // screen fully dark.
                    if (tempBrightness > 1.0f) {
                        attributes.screenBrightness = 1.0f;
                    } else if (attributes.screenBrightness < 0.01f) {
                        attributes.screenBrightness = 0.01f;
                    }
                    int percent = (int) (attributes.screenBrightness * 100.0f);
                    StringBuilder sb = new StringBuilder();
                    sb.append(percent);
                    sb.append("%");
                    Play1.this.volumeBrightnessText.setText(sb.toString());
                    Play1.this.volumeBrightnessIcon.setImageResource(R.drawable.ic_brightness_6_white_36dp);
                    Play1.this.getWindow().setAttributes(attributes);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Play1.this.scrolling = false;
            // A tap hides the bars when shown. Otherwise it slides the top bar in over 500 ms and
            // the bottom rows over 400 ms with the inner showFloor, starts the progress loop, and
            // restarts the auto-hide timer from hideDelay.
            boolean shown = Play1.this.controlsShown;
            if (shown) {
                hideControlsOnTouch();
            } else {
                int delay = Play1.this.hideDelay;
                if (!shown) {
                    Play1.this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    RelativeLayout view = Play1.this.topBar;
                    ValueAnimator ofFloat = ValueAnimator.ofFloat(-(CommonUtils.dpToPx(Play1.this, 55.0f) + CommonUtils.getStatusBarHeight(Play1.this)), 0.0f);
                    ofFloat.setTarget(view);
                    ofFloat.setDuration(500).start();
                    ofFloat.addUpdateListener(new ToolbarSlideListener(this, view));
                    showFloor(Play1.this.bottomFloor);
                    showFloor(Play1.this.layout_play);
                    Play1.this.controlsShown = true;
                    // The progress loop is started at once so the time and bar are current as the
                    // controls appear.
                    Play1.this.handler.sendEmptyMessage(1);
                    // Removing any older hide message keeps an earlier timer from closing the
                    // freshly shown bars too soon.
                    Play1.this.handler.removeMessages(2);
                    if (delay != 0) {
                        Play1.this.handler.sendMessageDelayed(Play1.this.handler.obtainMessage(2), delay);
                    }
                }
            }
            return true;
        }

        /**
         * A 400 ms variant of the activity's showFloor; the calls in onSingleTapUp resolve to this
         * one.
         */
        public void showFloor(final View view) {
            ValueAnimator ofFloat = ValueAnimator.ofFloat(CommonUtils.dpToPx(Play1.this, 55.0f) + CommonUtils.getStatusBarHeight(Play1.this), 0.0f);
            ofFloat.setTarget(view);
            ofFloat.setDuration(400).start();
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setTranslationY(((Float) animation.getAnimatedValue()).floatValue());
                }
            });
        }
    }

    /**
     * Used by onProgressChanged to turn per-mille progress into milliseconds.
     */
    public long videoDuration;
    public int ratio;
    /**
     * -1 means no pending seek; the ACTION_UP handler applies a seek only when this is 0 or above.
     */
    public long seekTarget = -1;
    /**
     * -1.0 and -1 are "not yet read" sentinels for the current gesture; the ACTION_UP handler
     * restores them.
     */
    public float startBrightness = -1.0f;
    public int startVolume = -1;
    public AudioManager audioManager;
    public GestureDetector gestureDetector;
    /**
     * The auto-hide delay in ms. onSingleTapUp schedules no hide when it is 0.
     */
    public int hideDelay = 3000;

    // 1: refresh progress, 2: auto-hide controls, 3: apply the pending seek, 4: hide the volume/brightness overlay
    public Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so each case may touch views directly.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The tick reschedules itself every second only while neither seeking nor
                // scrolling, so a drag ends the loop. onStopTrackingTouch and the ACTION_UP
                // handler start it again. At 45000 of 180000 ms the bar shows 250.
                case 1:
                    if (!seeking && !scrolling) {
                        long currentPosition = Play1.this.videoView.getCurrentPosition();
                        long duration = Play1.this.videoView.getDuration();
                        if (Play1.this.seekBar != null) {
                            if (duration > 0) {
                                Play1.this.seekBar.setProgress((int) ((1000 * currentPosition) / duration));
                            }
                            int percent = Play1.this.videoView.getBufferPercentage();
                            Play1.this.seekBar.setSecondaryProgress(percent * 10);
                        }
                        Play1.this.currentTimeText.setText(CommonUtils.formatTime(currentPosition));
                    }
                    if (!seeking && !scrolling) {
                        sendMessageDelayed(obtainMessage(1), 1000);
                        showPlayButton();
                    }
                    return;
                // A hide that arrives during a drag is dropped, not postponed; the end of the drag
                // schedules a new one.
                case 2:
                    if (!seeking && !scrolling) {
                        hideControls();
                        return;
                    }
                    return;
                // Applies the previewed target, resumes playback after the pause from onScroll,
                // and clears the pending seek.
                case 3:
                    Play1.this.forwardText.setText("");
                    Play1.this.videoView.seekTo((int) Play1.this.seekTarget);
                    Play1.this.videoView.start();
                    Play1.this.seekTarget = -1;
                    return;
                // Hides the volume and brightness overlay, and the loading view with it.
                case 4:
                    Play1.this.volumeBrightnessLayout.setVisibility(View.GONE);
                    Play1.this.loadView.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    };
}
