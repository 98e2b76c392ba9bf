// Stand-in for ExoPlayer 2's DashMediaSource (the player is not served on Maven Central; its compiled lambda statics
// never were public): the two steps its handler posts. No DASH stream is played here.
package com.google.android.exoplayer2.source.dash;

public final class DashMediaSource {
    public static void a(DashMediaSource source) {}

    public static void b(DashMediaSource source) {}
}
