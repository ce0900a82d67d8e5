/*
 * Runs once the video view's player is prepared, working directly on the Play1 fields it is given
 * and seeking to the position stored under the file's name.
 */
package app.player.ui.listener;

import android.media.MediaPlayer;
import android.net.Uri;

import app.common.helper.media.util.CommonUtils;
import com.eldetra.Videoplayer.videoplayer.Play1;

/** Once the video is ready: drops the dialog, shows the length, resumes and starts the progress loop. */
public class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final Play1 player;
    public final Uri uri;

    public PreparedListener(Play1 player, Uri uri) {
        this.player = player;
        this.uri = uri;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.prepareDialog.dismiss();
        // The duration is read here because the video view reports it only once playback is
        // prepared.
        player.videoDuration = player.videoView.getDuration();
        player.totalTimeText.setText(CommonUtils.formatTime(player.videoDuration));
        if (player.isLastPositionSaved()) {
            // A file with no stored entry falls back to 0, the start of the video.
            player.videoView.seekTo(player.prefsPlayPause.getInt(player.getFileName(uri), 0));
        }
        player.handler.sendEmptyMessage(1);
    }
}
