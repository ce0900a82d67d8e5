package com.videostatus.media.helpers;

import c.d.d.m.b0.AppUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdListener;

/** Once the shared interstitial is closed, the next one loads. */
public class SharedInterstitialListener extends AdListener {

    @Override
    public void onAdClosed() {
        AppUtils.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
