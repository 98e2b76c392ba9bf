// Stand-in for ExoPlayer 2's DefaultTrackSelector (the player is not served on Maven Central; its compiled comparator
// and filter statics never were public): the members trackselection.a and b_2 call. No track is selected here: every
// candidate ranks alike and passes.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.List;

public final class DefaultTrackSelector {
    public static boolean a(DefaultTrackSelector selector, Format format) {
        return true;
    }

    public static int c(Integer value, Integer other) {
        return 0;
    }

    public static int d(Integer value, Integer other) {
        return 0;
    }

    public static final class VideoTrackInfo {
        public static int compareSelections(List infos, List others) {
            return 0;
        }

        public static int a(VideoTrackInfo info, VideoTrackInfo other) {
            return 0;
        }

        public static int b(VideoTrackInfo info, VideoTrackInfo other) {
            return 0;
        }
    }

    public static final class AudioTrackInfo {
        public static int compareSelections(List infos, List others) {
            return 0;
        }
    }

    public static final class TextTrackInfo {
        public static int compareSelections(List infos, List others) {
            return 0;
        }
    }
}
