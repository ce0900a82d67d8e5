/* Stand-in for Fabric (Crashlytics and Answers, a hosted service, not rebuilt here): kits are registered locally and events go to the log. */
package io.fabric.sdk.android;

public abstract class Kit {
}
