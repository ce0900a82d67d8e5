package c.d.d.m.b0;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Locale;

/**
 * Shared helpers: the network check that gates ads, the banner, the shared interstitial, size
 * text and content uris through the app's FileProvider.
 */
public class AppUtils {
    /** The shared interstitial, set up by MainActivity1. */
    public static InterstitialAd interstitialAd;

    /** True when an active network is available and connected; banners and ads show only then. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** Puts a banner in the frame and loads it. */
    public static void loadBanner(FrameLayout frame, Activity activity) {
        AdView adView = new AdView(activity);
        frame.removeAllViews();
        frame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static boolean isInterstitialLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public static void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    /** A byte count as text: "512 B", "1.5 KB", "2.0 MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** The file's content uri from the app's FileProvider; the intent may read it. */
    public static Uri getContentUri(Context context, File file, Intent intent) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
