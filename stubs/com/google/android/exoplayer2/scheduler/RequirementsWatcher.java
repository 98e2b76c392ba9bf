// Stand-in for ExoPlayer 2's RequirementsWatcher (the player is not served on Maven Central; its compiled lambda
// statics never were public): the two steps the network callback posts. No requirement is watched here.
package com.google.android.exoplayer2.scheduler;

public final class RequirementsWatcher {
    public static final class NetworkCallback {
        public static void a(NetworkCallback callback) {}

        public static void b(NetworkCallback callback) {}
    }
}
