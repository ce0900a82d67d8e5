package com.videoplayer.app.ui;

import com.eldetra.Videoplayer.videoplayer.Start;
import com.google.android.gms.ads.AdListener;

/** Once the exit interstitial is closed, Start opens the exit screen. */
public class ExitAdListener extends AdListener {
    public final Start start;

    public ExitAdListener(Start start) {
        this.start = start;
    }

    @Override
    public void onAdClosed() {
        start.openExitScreen();
    }
}
