/*
 * Walks the app's screens from the launcher intent. The fake media store is installed and storage
 * permission granted. Each pass builds the activity named by the current intent, prints the text
 * of its visible views, idles 2000, and asks LaunchTest.next for the following activity's class
 * name. The loop stops when next returns null.
 */
package com.eldetra.Videoplayer.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: launches the manifest's launcher under Robolectric as the system
 * does, with storage allowed, and prints the text that each screen shows until Start.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void run() throws Exception {
        MediaStoreRows.install();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(LaunchTest.STORAGE);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            // asSubclass throws if the launched component is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            LaunchTest.idle(2000);
            String next = LaunchTest.next(activity);
            // The next intent names only the class, so it carries no extras from the screen that
            // started it.
            intent = next == null ? null : new Intent().setClassName(app, next);
        }
    }

    static void print(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden text is
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, each indented two spaces under the screen's "==" line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
