package com.videostatus.media.helpers;

import com.eldetra.Videoplayer.videoplayer.MainActivity1;
import com.google.android.gms.ads.AdListener;

/** The launch interstitial: shown once loaded; Start opens once it is closed or has failed. */
public class MainInterstitialListener extends AdListener {
    public final MainActivity1 activity;

    public MainInterstitialListener(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        activity.interstitialAd.show();
    }

    @Override
    public void onAdClosed() {
        activity.openStartActivity();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        activity.openStartActivity();
    }
}
