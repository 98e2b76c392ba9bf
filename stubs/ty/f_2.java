// Stand-in for a media player library's video renderer under its compiled name (bundled in an ad SDK, not served): what it
// is built from; with no decoder behind it, it renders nothing.
package ty;

public final class f_2 implements ay.e_2 {
    public final ty.e_2 builder;

    public f_2(ty.e_2 builder) {
        this.builder = builder;
    }

    @Override
    public int getTrackType() {
        return 2;
    }
}
