// Stand-in for a media player library's image renderer under its compiled name (bundled in an ad SDK, not served): its
// decoder factory; it renders nothing.
package jy;

public final class g_2 implements ay.e_2 {
    public final c_2 factory;

    public g_2(c_2 factory) {
        this.factory = factory;
    }

    @Override
    public int getTrackType() {
        return 4;
    }
}
