// Stand-in for ExoPlayer 2's Format (the player is not served on Maven Central): only the type the track selection
// comparators take.
package com.google.android.exoplayer2;

public final class Format {}
