package com.eldetra.Videoplayer.videoplayer;

import c.d.d.m.b0.AppUtils;

/** Run on back from the status screens. */
public class BackPressHandler {
    /** Shows the shared interstitial when one is loaded. */
    public static void handle() {
        if (AppUtils.isInterstitialLoaded()) {
            AppUtils.showInterstitial();
        }
    }
}
