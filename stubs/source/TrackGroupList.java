// Stand-in for media3's track group array under the app's merged name (the merging period role of
// app.dispatch5.TaggedDispatcher builds it from nullable slots, which media3's own class does not take): the
// groups, by index.
package source;

import androidx.media3.common.TrackGroup;

public class TrackGroupList {
    public final int length;
    private final TrackGroup[] groups;

    public TrackGroupList(TrackGroup[] groups) {
        this.groups = groups;
        this.length = groups.length;
    }

    public TrackGroup get(int index) {
        return groups[index];
    }
}
