// Stand-in for a media player library's metadata renderer under its compiled name (bundled in an ad SDK, not served): what it
// is built from; with no decoder behind it, it renders nothing.
package ly;

public final class b_2 implements ay.e_2 {
    public final ay.b0_2 output;
    public final android.os.Looper looper;

    public b_2(ay.b0_2 output, android.os.Looper looper) {
        this.output = output;
        this.looper = looper;
    }

    @Override
    public int getTrackType() {
        return 5;
    }
}
