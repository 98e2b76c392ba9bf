// Stand-in for a media player library's camera motion renderer under its compiled name (bundled in an ad SDK, not
// served); it renders nothing.
package uy;

public final class b_2 implements ay.e_2 {
    @Override
    public int getTrackType() {
        return 6;
    }
}
