// Stand-in (called members only) for a media library internal under a short package that can't be had: one
// track of a group as listeners.TaggedListener's track factory builds it.
package selection;

import tracks.TrackGroupInfo;

public class TrackInfo {
    public final int rendererIndex;
    public final TrackGroupInfo group;
    public final int trackIndex;
    public final SelectionParameters parameters;
    public final int support;

    public TrackInfo(int rendererIndex, TrackGroupInfo group, int trackIndex, SelectionParameters parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.group = group;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
    }
}
