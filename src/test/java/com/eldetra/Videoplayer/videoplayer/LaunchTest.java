/*
 * Drives MainActivity1, Start, Setting and Exit under Robolectric. Helpers cut the network, grant
 * storage, pull the next started screen and advance the main looper's clock. Launch must open
 * Start after two seconds whether or not it tries an interstitial. Start must ask for storage
 * until both permissions are held, and Setting and Exit must lead back to Start.
 */
package com.eldetra.Videoplayer.videoplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import androidx.core.content.FileProvider;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Map;

/** Launch, the main screen, settings and exit. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * Both permissions, in the order the requests are expected to list them.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info, AppUtils.isOnline returns false; the tabs test then expects
        // the banner frame to be gone.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        // FileProvider keeps its roots across tests, and each test has its own external storage
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /**
     * Skips started intents that name no component, such as the implicit permission request, and
     * returns the first explicit target's class name, or null.
     */
    static String next(Activity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void launchAsksForStorageAndOpensStartAfterTwoSeconds() {
        offline();
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // Both permissions are requested at launch, before any delay has passed.
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions.length == 2);
        // At 1900 ms nothing has started; the extra 100 ms reaches 2000 ms, when Start opens and
        // the launch screen finishes.
        idle(1900);
        assertNull(next(main));
        idle(100);
        assertEquals(Start.class.getName(), next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void onlineLaunchOpensStartWhenItsInterstitialFails() {
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // Robolectric's default connectivity reports a connected network, so this launch takes the
        // online path and still reaches Start at 2000 ms once its interstitial fails.
        assertTrue(main.isNetworkAvailable());
        idle(2000);
        assertNotNull(main.interstitialAd);
        assertEquals(Start.class.getName(), next(main));
    }

    @Test
    public void withoutPermissionStartShowsPerAndItsButtonAsksAgain() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Without storage the tabs are absent, and the first request is already recorded as a
        // started intent.
        assertNull(start.findViewById(R.id.tabs));
        assertNotNull(shadowOf(start).getNextStartedActivity());
        // the system has answered the first request
        ReflectionHelpers.setField(start, "mHasCurrentPermissionsRequest", false);
        // With the pending-request flag cleared, the click's request is not dropped and shows up
        // as a new ACTION_REQUEST_PERMISSIONS intent.
        start.findViewById(R.id.per).performClick();
        Intent request = shadowOf(start).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
    }

    @Test
    public void withOnePermissionADenialForGoodStaysAndTheButtonAsksForBoth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE[0]);
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        shadowOf(start).getNextStartedActivity();
        ReflectionHelpers.setField(start, "mHasCurrentPermissionsRequest", false);
        // Denying the missing permission must neither start another screen nor close Start.
        start.onRequestPermissionsResult(1, new String[]{STORAGE[1]}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(start).getNextStartedActivity());
        assertFalse(start.isFinishing());
        start.findViewById(R.id.per).performClick();
        // Even with one permission granted, the button asks for both, in STORAGE order.
        assertArrayEquals(STORAGE, shadowOf(start).getLastRequestedPermission().requestedPermissions);
        assertFalse(start.isFinishing());
    }

    @Test
    public void withPermissionStartShowsFiveTabsInStepWithThePager() {
        grantStorage();
        offline();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        TabLayout tabs = start.findViewById(R.id.tabs);
        String[] titles = {"CALLS", "CHAT", "CONTACTS", "Status", "CONTACTS"};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(titles[i], start.adapter.getPageTitle(i));
        }
        // Selecting tab 3 moves the pager, and moving the pager to 1 selects tab 1, so tabs and
        // pages follow each other both ways.
        tabs.getTabAt(3).select();
        assertEquals(3, Start.viewPager.getCurrentItem());
        Start.viewPager.setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals(View.GONE, start.findViewById(R.id.ban).getVisibility());
    }

    @Test
    public void settingsOpenAndTheirBackReopensStart() {
        grantStorage();
        offline();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        // Opening settings finishes Start, which is why Setting's back has to start a new Start.
        start.findViewById(R.id.setting).performClick();
        assertEquals(Setting.class.getName(), next(start));
        assertTrue(start.isFinishing());
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        setting.findViewById(R.id.setting_back).performClick();
        assertEquals(Start.class.getName(), next(setting));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void backOnStartAsksToExit() {
        grantStorage();
        offline();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.onBackPressed();
        assertEquals(Exit.class.getName(), next(start));

        Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
        exit.findViewById(R.id.no).performClick();
        assertEquals(Start.class.getName(), next(exit));
        // A fresh Exit is built because the first one has already finished; yes starts nothing and
        // finishes it.
        Exit leaving = Robolectric.buildActivity(Exit.class).setup().get();
        leaving.findViewById(R.id.yes).performClick();
        assertNull(next(leaving));
        assertTrue(leaving.isFinishing());
    }
}
