/* Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a native ad's media. */
package com.google.android.gms.ads;

public interface MediaContent {
}
