/*
 * Turns the media player's buffering start and end info events into the visibility of the player's
 * load view; any other info code leaves the view as it is.
 */
package app.player.ui.listener;

import android.media.MediaPlayer;
import android.view.View;

import com.eldetra.Videoplayer.videoplayer.Play1;

/** Shows the loading view while the player buffers. */
public class InfoListener implements MediaPlayer.OnInfoListener {
    public final Play1 player;

    public InfoListener(Play1 player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            player.loadView.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            player.loadView.setVisibility(View.GONE);
        }
        // Returning true reports every info event as handled, including those both branches pass
        // over.
        return true;
    }
}
