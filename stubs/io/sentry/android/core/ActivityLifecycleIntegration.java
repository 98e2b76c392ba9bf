// Stand-in for the compiled form of sentry-android-core's activity lifecycle integration (not on the class path:
// the app's io/sentry/android/core files stand in its package): the static field ads.mediation.PreferenceValueProvider reads.
package io.sentry.android.core;

public final class ActivityLifecycleIntegration {
    public static Object w;

    private ActivityLifecycleIntegration() {
    }
}
