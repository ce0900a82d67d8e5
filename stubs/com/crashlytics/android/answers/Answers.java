/* Stand-in for Fabric (Crashlytics and Answers, a hosted service, not rebuilt here): kits are registered locally and events go to the log. */
package com.crashlytics.android.answers;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
    public void logCustom(CustomEvent event) {
        Log.i("Answers", "custom event: " + event.name);
    }
}
