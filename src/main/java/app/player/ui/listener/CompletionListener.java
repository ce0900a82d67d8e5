package app.player.ui.listener;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.eldetra.Videoplayer.videoplayer.Play1;

/** At the end, the saved position of the file goes back to 0 and the player closes. */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final Play1 player;
    public final Uri uri;

    public CompletionListener(Play1 player, Uri uri) {
        this.player = player;
        this.uri = uri;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.getSharedPreferences("LastVideoContinue", Context.MODE_PRIVATE).edit()
                .putInt(player.getFileName(uri), 0).commit();
        player.finish();
    }
}
