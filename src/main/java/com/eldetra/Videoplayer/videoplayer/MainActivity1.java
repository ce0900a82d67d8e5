/*
 * Launch-style screen that requests storage permissions, sets up the interstitial held in
 * AppUtils, starts the Crashlytics and Answers kits, and logs a custom event. Two seconds later it
 * calls showInterstitial, which either loads an interstitial for this screen or, with no network,
 * goes straight to Start. isNetworkAvailable is the check that decides between those two outcomes.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import c.d.d.m.b0.AppUtils;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.videostatus.media.helpers.MainInterstitialListener;
import com.videostatus.media.helpers.SharedInterstitialListener;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainActivity1 extends AppCompatActivity {
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        // Only the permissions not yet granted are collected. For example, if read is granted and
        // write is not, the request array holds just WRITE_EXTERNAL_STORAGE, and if both are
        // granted nothing is requested. The request code is 1.
        final int readStrPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        final int writeStrPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (readStrPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStrPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(MainActivity1.this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    1);
        }

        // shared interstitial used by the other screens
        Context applicationContext = getApplicationContext();
        // Built on the application context rather than this activity, because the ad is kept in a
        // static field that outlives the screen.
        AppUtils.interstitialAd = new InterstitialAd(applicationContext);
        AppUtils.interstitialAd.setAdUnitId(applicationContext.getResources().getString(R.string.admob_intersitials));
        AppUtils.interstitialAd.loadAd(new AdRequest.Builder().build());
        AppUtils.interstitialAd.setAdListener(new SharedInterstitialListener());
        // Any exception while starting the Fabric kits is swallowed, so startup continues without
        // them.
        try {
            Fabric.with(MainActivity1.this, new Crashlytics());
            Fabric.with(MainActivity1.this, new Answers());

            // The custom event is logged only when Fabric reports that it is initialized.
            if (Fabric.isInitialized()) {
                Fabric.getKit(Answers.class).logCustom(new CustomEvent("Main Activity"));
            }
        } catch (Exception e) {
        }
        // The Handler is created on the main thread in onCreate, so the Runnable runs there 2000
        // ms later with canListen set to true.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showInterstitial(MainActivity1.this, true);
            }
        }, 2000);

    }

    /**
     * There are three outcomes. Online with canListen true, it builds a new interstitial for this
     * activity and attaches a MainInterstitialListener holding the activity. Online with canListen
     * false, it does nothing. Offline, it calls openStartActivity.
     */
    public static void showInterstitial(final MainActivity1 activity, boolean canListen) {
        if (activity.isNetworkAvailable()) {

            // load an interstitial ad for this screen
            if (canListen) {
                activity.interstitialAd = new InterstitialAd(activity);
                activity.interstitialAd.setAdUnitId(activity.getApplicationContext().getResources().getString(R.string.admob_intersitials));
                activity.interstitialAd.loadAd(new AdRequest.Builder().build());
                activity.interstitialAd.setAdListener(new MainInterstitialListener(activity));
            }
        } else activity.openStartActivity();
    }

    public void openStartActivity() {
        startActivity(new Intent(this, Start.class));
        finish();
    }

    /**
     * Returns true only when a ConnectivityManager exists, it has an active network, and that
     * network is both available and connected. Any missing piece gives false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = null;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if(activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()){
            return true;
        }else {
            return false;
        }
    }
}
