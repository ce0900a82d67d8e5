/*
 * Robolectric tests of the Play1 player and the network stream path. view() builds an ACTION_VIEW
 * intent for CLIP. play() builds the player offline and gives its shadow video view a 100000 ms
 * duration. saved() reads a stored resume position. drag() sends one touch gesture across allView.
 * The tests cover intent resolution, resuming, back handling, tap and button toggles, clamped drag
 * gestures, player listener callbacks, time formatting, and a typed URL that is streamed,
 * downloaded from a local HTTP server and shared.
 */
package com.eldetra.Videoplayer.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import app.common.helper.media.util.CommonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** The player and the network stream. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Its file name, clip.mp4, is also the preference key that saved() reads.
     */
    static final Uri CLIP = Uri.fromFile(new File("/sdcard/Movies/clip.mp4"));

    static Intent view() {
        return new Intent(Intent.ACTION_VIEW).setDataAndType(CLIP, "video/mp4");
    }

    static Play1 play(Intent intent) {
        LaunchTest.offline();
        Play1 player = Robolectric.buildActivity(Play1.class, intent).setup().get();
        // 100000 ms shows as "01:40" and is the end that seeks and drags are clamped to in the
        // asserts below.
        shadowOf(player.videoView).setDuration(100000);
        return player;
    }

    static int saved(String name) {
        // Mode 0 is MODE_PRIVATE. A result of -1 means no position is stored under that name.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LastVideoContinue", 0).getInt(name, -1);
    }

    static void drag(Play1 player, float x, float y, float toX, float toY) {
        // All events share downtime t, so the view sees them as a single gesture.
        long t = SystemClock.uptimeMillis();
        player.allView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Move i lands i/4 of the way, so a drag from x 10 to 30 passes 15, 20, 25 and 30.
            // Equal start and end points make the gesture a tap.
            player.allView.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    x + (toX - x) * i / 4, y + (toY - y) * i / 4, 0));
        }
        // The up comes at t+50, after the moves at t+10 through t+40.
        player.allView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        // Idling 600 afterwards lets delayed work tied to the gesture run before the caller
        // asserts.
        LaunchTest.idle(600);
    }

    @Test
    public void playsAVideoThatAnotherAppHandsIn() {
        Context app = RuntimeEnvironment.getApplication();
        // Both a file uri and an https uri of type video/mp4 must resolve to Play1 through the
        // manifest's filters.
        assertEquals(Play1.class.getName(), app.getPackageManager().resolveActivity(view(), 0).activityInfo.name);
        Intent stream = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("https://host/v.mp4"), "video/mp4");
        assertEquals(Play1.class.getName(), app.getPackageManager().resolveActivity(stream, 0).activityInfo.name);
        Play1 player = play(view());
        assertEquals("clip.mp4", player.titleText.getText().toString());
        assertEquals(CLIP.toString(), shadowOf(player.videoView).getVideoURIString());
    }

    @Test
    public void preparedPlayerResumesWhereTheFileWasLeft() {
        Play1 first = play(view());
        // Seeking to 42000, pressing back and then onPause stores 42000 under "clip.mp4".
        first.videoView.seekTo(42000);
        first.onBackPressed();
        assertTrue(first.isFinishing());
        first.onPause();
        assertEquals(42000, saved("clip.mp4"));

        Play1 player = play(view());
        // The second player shows its prepare dialog until onPrepared. It then reads the duration
        // and resumes at the stored 42000.
        assertTrue(player.prepareDialog.isShowing());
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);
        assertFalse(player.prepareDialog.isShowing());
        assertEquals(100000, player.videoDuration);
        assertEquals("01:40", player.totalTimeText.getText().toString());
        assertEquals(42000, player.videoView.getCurrentPosition());
        // Seek bar progress 250 maps to 25000 ms of the 100000 ms clip.
        player.onProgressChanged(player.seekBar, 250, true);
        assertEquals(25000, player.videoView.getCurrentPosition());
    }

    @Test
    public void backFromLandscapeTurnsToPortraitFirst() {
        Play1 player = play(view());
        // 0 is SCREEN_ORIENTATION_LANDSCAPE. Back first switches to 1, portrait, and does not
        // finish.
        player.setRequestedOrientation(0);
        player.onBackPressed();
        assertEquals(1, player.getRequestedOrientation());
        assertFalse(player.isFinishing());
        player.videoView.seekTo(7000);
        // The back icon finishes the player even in portrait and stores the current 7000 ms.
        player.findViewById(R.id.iv_back).performClick();
        assertTrue(player.isFinishing());
        assertEquals(7000, saved("clip.mp4"));
    }

    @Test
    public void tapTogglesControlsAndButtonTogglesPlayback() {
        LaunchTest.offline();
        ActivityController<Play1> screen = Robolectric.buildActivity(Play1.class, view()).setup();
        Play1 player = screen.get();
        assertFalse(player.controlsShown);
        // A drag that does not move acts as a tap; two taps show and then hide the controls.
        drag(player, 100, 100, 100, 100);
        assertTrue(player.controlsShown);
        drag(player, 100, 100, 100, 100);
        assertFalse(player.controlsShown);

        player.playPauseIcon.performClick();
        assertTrue(player.videoView.isPlaying());
        // While playing, the button shows the stop icon; when paused, it shows the play arrow.
        assertEquals(R.drawable.ic_stop_white_24dp, shadowOf(player.playPauseIcon.getDrawable()).getCreatedFromResId());
        player.playPauseIcon.performClick();
        assertFalse(player.videoView.isPlaying());
        assertEquals(R.drawable.ic_play_arrow_white_24dp, shadowOf(player.playPauseIcon.getDrawable()).getCreatedFromResId());

        drag(player, 100, 100, 100, 100);
        // Showing the controls leaves message 1 queued on the handler. Tearing the screen down
        // must remove it.
        assertTrue(player.controlsShown && player.handler.hasMessages(1));
        player.onBackPressed();
        screen.pause().stop().destroy();
        assertFalse(player.handler.hasMessages(1));
    }

    @Test
    public void dragsSeekAndSetVolumeAndBrightnessWithinTheirBounds() {
        Play1 player = play(view());
        int width = player.allView.getWidth();
        int height = player.allView.getHeight();
        assertTrue(width > 0 && height > 0);
        player.videoView.seekTo(50000);
        // Horizontal drags run three widths past either edge. The position is clamped to the
        // clip's 100000 end and to 0.
        drag(player, 10, height / 2f, width * 3, height / 2f);
        assertEquals(100000, player.videoView.getCurrentPosition());
        drag(player, width - 10, height / 2f, -width * 3, height / 2f);
        assertEquals(0, player.videoView.getCurrentPosition());

        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // Stream 3 is STREAM_MUSIC. Dragging up or down on the right side sets the volume to its
        // maximum ("100%") or to 0 ("off").
        drag(player, width - 10, height - 10, width - 10, -height * 3);
        assertEquals(audio.getStreamMaxVolume(3), audio.getStreamVolume(3));
        assertEquals("100%", player.volumeBrightnessText.getText().toString());
        drag(player, width - 10, 10, width - 10, height * 3);
        assertEquals(0, audio.getStreamVolume(3));
        assertEquals("off", player.volumeBrightnessText.getText().toString());

        // The left side sets window brightness. Dragging down bottoms out at 0.01, and dragging up
        // reaches 1.0.
        drag(player, 10, 10, 10, height * 3);
        assertEquals(0.01f, player.getWindow().getAttributes().screenBrightness, 0.0001f);
        drag(player, 10, height - 10, 10, -height * 3);
        assertEquals(1.0f, player.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals("100%", player.volumeBrightnessText.getText().toString());
        // After drag()'s 600 idle, the volume and brightness overlay is hidden again.
        assertEquals(View.GONE, player.volumeBrightnessLayout.getVisibility());
    }

    @Test
    public void bufferingCompletionAndErrorsAreHandled() {
        Play1 player = play(view());
        // The info listener is read from VideoView's mOnInfoListener field, so buffering events
        // can be sent straight to it.
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(player.videoView, "mOnInfoListener");
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, player.loadView.getVisibility());
        info.onInfo(null, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
        assertEquals(View.GONE, player.loadView.getVisibility());

        player.videoView.seekTo(9000);
        // Storing 9000 first shows that completion then resets the stored position to 0 and closes
        // the player.
        player.savePosition("clip.mp4", player.videoView);
        shadowOf(player.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(0, saved("clip.mp4"));
        assertTrue(player.isFinishing());

        Play1 broken = play(view());
        // Error code 1 is MEDIA_ERROR_UNKNOWN. The player drops its dialog, toasts, and finishes.
        shadowOf(broken.videoView).getOnErrorListener().onError(null, 1, 0);
        assertFalse(broken.prepareDialog.isShowing());
        assertEquals("This video cannot be played", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }

    @Test
    public void timeTextHasMinutesAndHoursWhenNeeded() {
        // CommonUtils.init is called before formatTime is used.
        CommonUtils.init();
        // 999 ms shows as 00:00. Hours appear only from 3600000 up, so 3723000 gives 1:02:03.
        assertEquals("00:00", CommonUtils.formatTime(999));
        assertEquals("01:01", CommonUtils.formatTime(61000));
        assertEquals("59:59", CommonUtils.formatTime(3599000));
        assertEquals("1:02:03", CommonUtils.formatTime(3723000));
    }

    @Test
    public void typedUrlPlaysAndIsSavedAndShared() throws Exception {
        LaunchTest.grantStorage();
        LaunchTest.offline();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        View chat = start.chatFragment.getView();
        // Pressing play with the URL field empty only toasts and starts nothing.
        chat.findViewById(R.id.btn_play).performClick();
        assertEquals("Enter a video URL", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(start).getNextStartedActivity());

        final byte[] body = "a small video".getBytes();
        // Port 0 lets the system pick a free port. The handler answers /v/clip.mp4 with the 13
        // body bytes.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v/clip.mp4";
            ((EditText) chat.findViewById(R.id.et_url)).setText(url);
            chat.findViewById(R.id.btn_play).performClick();
            Intent intent = shadowOf(start).getNextStartedActivity();
            assertEquals(url, intent.getStringExtra("url"));
            // Extra "vvv" carries the last path segment of the URL.
            assertEquals("clip.mp4", intent.getStringExtra("vvv"));

            Play1 player = play(intent);
            assertEquals("clip.mp4", player.titleText.getText().toString());
            assertEquals(url, shadowOf(player.videoView).getVideoURIString());
            player.imgSave.performClick();
            // The download finishes off the main thread, so the toast is polled for rather than
            // read at once.
            VideosTest.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Downloaded at: "));
            File saved = new File(ShadowToast.getTextOfLatestToast().substring("Downloaded at: ".length()));
            assertEquals(new File(Environment.getExternalStorageDirectory(), "HD Videoplayer"), saved.getParentFile());
            // The saved file sits in "HD Videoplayer" under external storage, has a name ending
            // "_clip.mp4", and holds exactly the served bytes.
            assertTrue(saved.getName().endsWith("_clip.mp4"));
            assertArrayEquals(body, Files.readAllBytes(saved.toPath()));

            player.imgShare.performClick();
            // Sharing goes through a chooser; the wrapped intent carries the URL as its text.
            Intent share = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }
}
