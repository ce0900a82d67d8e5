/* Stand-in for Fabric (Crashlytics and Answers, a hosted service, not rebuilt here): kits are registered locally and events go to the log. */
package com.crashlytics.android.answers;

public class CustomEvent {
    public final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}
