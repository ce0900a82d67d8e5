package com.eldetra.Videoplayer.videoplayer;

/** Run when the player is left. */
public class ExitHandler {
    /** Shows the shared interstitial when one is loaded. */
    public static void onExit() {
        BackPressHandler.handle();
    }
}
