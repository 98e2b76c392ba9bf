// Stand-in for ExoPlayer 2's BaseTrackSelection (the player is not served on Maven Central; its compiled comparator
// static never was public): formats all rank alike, as no track is selected here.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

public abstract class BaseTrackSelection {
    public static int a(Format format, Format other) {
        return 0;
    }
}
