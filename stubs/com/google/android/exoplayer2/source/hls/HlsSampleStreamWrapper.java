// Stand-in for ExoPlayer 2's HlsSampleStreamWrapper (the player is not served on Maven Central; its compiled lambda
// statics never were public): the two steps its handler posts and its prepared callback. No HLS stream is played here.
package com.google.android.exoplayer2.source.hls;

public final class HlsSampleStreamWrapper {
    public interface Callback {
        void onPrepared();
    }

    public static void a(HlsSampleStreamWrapper wrapper) {}

    public static void b(HlsSampleStreamWrapper wrapper) {}
}
