// Stand-in (called members only) for a media library internal under a short package that can't be had: a track
// group, whose length listeners.TaggedListener's track factory walks.
package tracks;

public class TrackGroupInfo {
    public int length;
}
