package app.player.ui.listener;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.eldetra.Videoplayer.videoplayer.Play1;
import com.eldetra.Videoplayer.videoplayer.R;

/** A video that cannot play: the dialog goes, a toast says so and the player closes. */
public class ErrorListener implements MediaPlayer.OnErrorListener {
    public final Play1 player;

    public ErrorListener(Play1 player) {
        this.player = player;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        player.prepareDialog.dismiss();
        Toast.makeText(player, R.string.cannot_play, Toast.LENGTH_LONG).show();
        player.finish();
        return true;
    }
}
