/*
 * Comparator whose b picks one of eight orderings: selection lists for video, audio or text
 * tracks, two orderings of VideoTrackInfo, Format ordering, and two Integer orderings.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;
import java.util.List;

public final class a implements Comparator {
    public final int b;

    public a(int i) {
        this.b = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to the type the case expects, so a mismatched element type
        // throws ClassCastException; the default branch serves 7 and any other value.
        switch (this.b) {
            case 0:
                return DefaultTrackSelector.VideoTrackInfo.compareSelections((List) obj, (List) obj2);
            case 1:
                return DefaultTrackSelector.AudioTrackInfo.compareSelections((List) obj, (List) obj2);
            case 2:
                return DefaultTrackSelector.TextTrackInfo.compareSelections((List) obj, (List) obj2);
            case 3:
                return DefaultTrackSelector.VideoTrackInfo.b((DefaultTrackSelector.VideoTrackInfo) obj, (DefaultTrackSelector.VideoTrackInfo) obj2);
            case 4:
                return DefaultTrackSelector.VideoTrackInfo.a((DefaultTrackSelector.VideoTrackInfo) obj, (DefaultTrackSelector.VideoTrackInfo) obj2);
            case 5:
                return BaseTrackSelection.a((Format) obj, (Format) obj2);
            case 6:
                return DefaultTrackSelector.d((Integer) obj, (Integer) obj2);
            default:
                return DefaultTrackSelector.c((Integer) obj, (Integer) obj2);
        }
    }
}
