package com.eldetra.Videoplayer.videoplayer;

import c.d.d.m.b0.j0;

/** Run on back from the status screens. */
public class BackPressHandler {
    /** Shows the shared interstitial when one is loaded. */
    public static void handle() {
        if (j0.d()) {
            j0.e();
        }
    }
}
