/*
 * Checks storage read and write permission, then either builds a five-page tabbed pager or shows a
 * permission screen whose button asks again. Once permission is granted, through
 * onRequestPermissionsResult or requestStoragePermission, Start relaunches itself and finishes so
 * that onCreate takes the tab path. Back presses go through showExitAd, which either shows the
 * shared interstitial from AppUtils or opens Exit. viewPager, linearLayout, bannerFrame and
 * settingButton are static and are assigned on each tab-path onCreate.
 */
package com.eldetra.Videoplayer.videoplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import c.d.d.m.b0.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.videoplayer.app.ui.CallsFragment;
import com.videoplayer.app.ui.ChatFragment;
import com.videoplayer.app.ui.ContactsFragment;
import com.videoplayer.app.ui.ExitAdListener;
import com.videoplayer.app.ui.SecondContactsFragment;
import com.videoplayer.app.ui.StatusFragment;
import com.videoplayer.app.ui.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class Start extends AppCompatActivity {

    public TabLayout tabLayout;
    /**
     * Static and assigned only on the tab path of onCreate, so on the permission path it keeps any
     * earlier value or stays null.
     */
    public static ViewPager viewPager;
    public ViewPagerAdapter adapter;
    public CallsFragment callFragment;
    public ContactsFragment contactFragment;
    public ChatFragment chatFragment;
    public StatusFragment statusFragment;
    public SecondContactsFragment secondContactFragment;
    public static LinearLayout linearLayout;
    public static FrameLayout bannerFrame;
    public static ImageView settingButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        // Each permission that is missing goes into a single request.
        int readStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStatus = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> missing = new ArrayList<String>();
        if (readStatus != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStatus != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        boolean noneMissing = missing.isEmpty();
        // readStatus is reused as a flag. It stays 1 when nothing is missing and becomes 0 once a
        // request with code 1 has been sent.
        readStatus = 1;
        if (!noneMissing) {
            // Code 1 is the only request code onRequestPermissionsResult acts on.
            ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), 1);
            readStatus = 0;
        }
        if (readStatus != 0) {
            viewPager = this.findViewById(R.id.viewpager);
            // With a limit of 5, up to five pages on each side of the current one stay alive, so
            // all five pages keep their fragments while the user switches tabs.
            viewPager.setOffscreenPageLimit(5);
            this.adapter = new ViewPagerAdapter(this.getSupportFragmentManager());
            this.callFragment = new CallsFragment();
            this.chatFragment = new ChatFragment();
            this.contactFragment = new ContactsFragment();
            this.statusFragment = new StatusFragment();
            this.secondContactFragment = new SecondContactsFragment();
            // Page order follows these calls: CALLS 0, CHAT 1, CONTACTS 2, Status 3 and CONTACTS
            // again 4.
            this.adapter.addFragment(this.callFragment, "CALLS");
            this.adapter.addFragment(this.chatFragment, "CHAT");
            this.adapter.addFragment(this.contactFragment, "CONTACTS");
            this.adapter.addFragment(this.statusFragment, "Status");
            this.adapter.addFragment(this.secondContactFragment, "CONTACTS");
            // No tabs are added here and setupWithViewPager is not used, so the layout must
            // already hold one tab per page. The two listeners below mirror the selection each
            // way, and getTabAt(position) must return a tab for positions 0 to 4.
            Start.viewPager.setAdapter(this.adapter);
            (this.tabLayout = this.findViewById(R.id.tabs)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab's position is the page position; false jumps straight there without
                    // smooth scrolling.
                    Start.viewPager.setCurrentItem(tab.getPosition(), false);
                }
            });
            Start.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(final int position) {
                    // Selecting the tab fires onTabSelected, which asks for the page already
                    // shown, so the two listeners do not call each other in a loop.
                    tabLayout.getTabAt(position).select();
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            this.linearLayout = this.findViewById(R.id.la);
            this.bannerFrame = this.findViewById(R.id.ban);
            this.settingButton = this.findViewById(R.id.setting);
            // One Intent is created here and reused by each click; setClass only points it at
            // Setting again.
            final Intent intent = new Intent();
            this.settingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    intent.setClass(Start.this, Setting.class);
                    Start.this.startActivity(intent);
                    // Start is finished, so it is not left in the back stack behind Setting.
                    Start.this.finish();
                }
            });
            this.linearLayout = this.findViewById(R.id.la);
            this.bannerFrame = this.findViewById(R.id.ban);
            try {
                // When AppUtils.isOnline returns true, loadBanner fills bannerFrame. Otherwise the
                // banner is hidden and the layout gets weight 5.
                if (AppUtils.isOnline(this.getApplicationContext())) {
                    AppUtils.loadBanner(this.bannerFrame, this);
                } else {
                    this.bannerFrame.setVisibility(View.GONE);
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.weight = 5.0f;
                    this.linearLayout.setLayoutParams(layoutParams);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The permission layout replaces activity_start and no tabs are built; its button asks
            // again through requestStoragePermission.
            this.setContentView(R.layout.per);
            this.findViewById(R.id.per).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    Start.this.requestStoragePermission();
                }
            });
        }
    }

    /**
     * Exit opens and Start finishes, so Start leaves the back stack.
     */
    public void openExitScreen() {
        this.startActivity(new Intent(this, Exit.class));
        this.finish();
    }

    @Override
    public void onBackPressed() {
        showExitAd();
    }
    /**
     * An exception in any step is caught and ignored, which leaves Start open.
     */
    public void showExitAd() {
        try {
            if (AppUtils.isOnline(getApplicationContext())) {
                // If the shared interstitial is set and isLoaded() returns true, show() runs
                // instead of opening Exit right away. An ExitAdListener is then attached to it.
                if (AppUtils.interstitialAd != null && AppUtils.interstitialAd.isLoaded()) {
                    AppUtils.interstitialAd.show();
                } else {
                    openExitScreen();
                }
                // This runs on both online branches, including after openExitScreen has already
                // finished Start.
                AppUtils.interstitialAd.setAdListener(new ExitAdListener(this));
            } else {
                openExitScreen();
            }
        } catch (Exception e) {
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode != 1) {
            return;
        }
        // Only the first result is checked. On a grant, Start restarts so onCreate runs again and
        // builds the tabs. A denial asks again while the system may still ask; once it refuses
        // for good, the permission screen and its button stay.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.startActivity(new Intent(this, Start.class));
            this.finish();
            return;
        }
        if (permissions.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            this.requestStoragePermission();
        }
    }

    /**
     * Both permissions are requested together even when only one is missing, and the answer comes
     * back to onRequestPermissionsResult with code 1. Once both are held, the restart makes
     * onCreate take the tab path.
     */
    public void requestStoragePermission() {
        // A request is made when either permission is missing; otherwise Start restarts itself.
        if (this.getApplicationContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || this.getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return;
        }
        this.startActivity(new Intent(this, Start.class));
        this.finish();
    }
}
