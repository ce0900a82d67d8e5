package com.videostatus.media.helpers;

import c.d.d.m.b0.j0;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;

/** Once the shared interstitial is closed, the next one loads. */
public class SharedInterstitialListener extends AdListener {

    @Override
    public void onAdClosed() {
        j0.b.loadAd(new AdRequest.Builder().build());
    }
}
