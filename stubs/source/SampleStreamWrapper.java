// Stand-in for media3 HLS's sample stream wrapper (a library internal that R8 merged into app classes): its track
// groups once prepared, and the check that it is.
package source;

public class SampleStreamWrapper {
    public TrackGroupList trackGroups;

    public void assertPrepared() {
        if (trackGroups == null) {
            throw new IllegalStateException("not prepared");
        }
    }
}
