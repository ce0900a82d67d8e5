/* Stand-in for Fabric (Crashlytics and Answers, a hosted service, not rebuilt here): kits are registered locally and events go to the log. */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
