/*
 * Shows one list from ContactsFragment.songLists, picked by the launching intent's "index" extra,
 * in a vertical RecyclerView with line dividers, and opens PlayerActivityy when a row is clicked.
 * onCreate first sizes the screen around the banner area and starts a native ad load when online.
 * loadNativeAd builds a loader whose loaded callback inflates the ad layout, fills it through
 * populateNativeAdView and places it in the static bannerContainer. The adapter and the banner
 * container are static, so they refer to the most recently created SongActivity.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.i.k.e_2;

import c.d.b.a.a.c_2;
import c.d.b.a.a.k;
import c.d.b.a.a.n.j;
import c.d.b.a.g.a.d2;
import c.d.b.a.g.a.e8;
import c.d.b.a.g.a.k2;
import c.d.b.a.g.a.qv1;
import c.d.b.a.g.a.vu1;
import c.d.b.a.g.a.yv1;
import c.d.d.m.b0.AppUtils;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoplayer.app.ui.ContactsFragment;
import com.videoplayer.app.ui.OnSongClickListener;
import com.videoplayer.app.ui.SongAdapter;

public class SongActivity extends AppCompatActivity implements OnSongClickListener {

    public  static  SongAdapter adapter;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * Static so the loaded-ad callback can reach it; it refers to the banner of the most recently
     * created SongActivity.
     */
    public static FrameLayout bannerContainer;
    /**
     * Read from the "index" extra and used as a position in ContactsFragment.songLists, so a value
     * of 2 selects the third list.
     */
    public int index;
    public j nativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album);
        recyclerView = findViewById(R.id.album_recycler);
        LinearLayout linearLayout=findViewById(R.id.first);
        SongActivity.bannerContainer = findViewById(R.id.banner);
        // The try covers both branches, so an exception from the online check, the ad setup or the
        // layout change is only printed and the list is still built below.
        try {
            // When AppUtils.isOnline returns true the banner is filled with a native ad. Otherwise
            // the banner is hidden and the list layout gets weight 5, so it takes the freed space.
            if(AppUtils.isOnline(getApplicationContext())) {
                loadNativeAd();
            } else {
                SongActivity.bannerContainer.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                );
                params.weight = 5.0f;
                linearLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The launching intent must carry extras, because getExtras() is dereferenced directly; if
        // the "index" key is missing, getInt returns 0, which selects the first list.
        index = getIntent().getExtras().getInt("index");
        // The adapter shows the list at index and receives this activity, which implements
        // OnSongClickListener.
        adapter = new SongAdapter(ContactsFragment.songLists.get(index), this);
        DividerItemDecoration itemDecorator = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.line_divider);
        // getDrawable returns null when the resource cannot be resolved; onCreate then stops here
        // before the RecyclerView gets its adapter.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        itemDecorator.setDrawable(drawable);
        recyclerView.addItemDecoration(itemDecorator);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Sets a loaded callback and a failure callback on the builder from qv1.i.b.a, builds the
     * loader with G0() and sends one request. Each RemoteException along the way is only passed to
     * e_2 with a message, and the method moves on to the next step.
     */
    public final void loadNativeAd(){
        e_2.b(SongActivity.this, "context cannot be null");
        yv1 adLoaderBuilder = qv1.i.b.a(SongActivity.this,
                "YOUR_NATIVE_AD_UNIT_ID", new e8());

        j.b_2 loadedListener = new j.b_2() {
            @Override
            public void a(j ad) {
                // Show the ad.

                if (nativeAd != null) {
                    nativeAd.a();
                }

                nativeAd = ad;
                final UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unifiednative, null);
                populateNativeAdView(ad, adView);

                // Display
                bannerContainer.removeAllViews();
                bannerContainer.addView(adView);
            }
        };
        try {
            adLoaderBuilder.a(new k2(loadedListener));
        } catch (RemoteException e) {
            e_2.d("Failed to add google native ad listener", e);
        }

        // set OnAdFailedToLoadListener
        c.d.b.a.a.b_2 adListener = new c.d.b.a.a.b_2() {
            // The body is empty, so a failed load leaves bannerContainer untouched.
            @Override
            public void a(int i2) {
            }
        };


        try {
            adLoaderBuilder.a(new vu1(adListener));
        } catch (RemoteException e) {
            e_2.d("Failed to set AdListener.", e);
        }

        // AdLoader
        c_2 adLoader = null;
        try {
            adLoader = new c_2(SongActivity.this, adLoaderBuilder.G0());
        } catch (RemoteException e) {
            e_2.c("Failed to build AdLoader.", e);
        }

        // Request
        adLoader.a(new c.d.b.a.a.d_2.a_2().a());
    }

    /**
     * Registers each asset view of the inflated layout with adView, then fills it from nativeAd.
     * Headline and media are set without checks. Each optional asset is hidden when its getter
     * returns null, and otherwise shown and filled. setNativeAd runs only after all assets are in
     * place.
     */
    public final void populateNativeAdView(j nativeAd, UnifiedNativeAdView adView) {

        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        adView.getMediaView().setMediaContent(nativeAd.f());

        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.d());
        }

        // The icon comes from the c_4 field of d2, so nativeAd must be a d2 instance or this cast
        // throws ClassCastException.
        d2 nativeAdImpl = (d2) nativeAd;
        if (nativeAdImpl.c_4 == null) {
            // GONE frees the icon's space, while the other optional assets use INVISIBLE and keep
            // theirs.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAdImpl.c_4.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.g() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.g());
        }

        if (nativeAd.i() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.i());
        }

        if (nativeAd.h() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.h().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the ad view with the native ad its assets come from.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        k videoController = nativeAd.j();

        // Register lifecycle callbacks when the ad has video content.
        if (videoController.a()) {
            // The callback body is empty, so registering it changes nothing on this screen.
            videoController.a(new k.a_2() {
                @Override
                public void a() {
                }
            });
        }
    }

    /**
     * Opens PlayerActivityy with i as "index" and 1 as "val"; this.index, the list number, is not
     * sent. The Intent takes its context from ContactsFragment.instance's activity, so that
     * fragment must be attached.
     */
    @Override
    public void onSongClick(int i) {
        Intent newIntent = new Intent(ContactsFragment.instance.getActivity(), PlayerActivityy.class);
        newIntent.putExtra("index", i).putExtra("val", 1);
        startActivity(newIntent);
    }
}
