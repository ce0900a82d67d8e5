/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the banner never fills. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** No ad fills: the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
