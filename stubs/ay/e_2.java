// Stand-in for a media player library's renderer type under its compiled name (bundled in an ad SDK, not served):
// its track type.
package ay;

public interface e_2 {
    int getTrackType();
}
