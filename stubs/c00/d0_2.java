// Stand-in for a media player library's program map reader under its compiled name (bundled in an ad SDK, not
// served): the extractor and the PID it reads.
package c00;

public final class d0_2 {
    public final s7.s_2 a;
    public final int b;

    public d0_2(s7.s_2 extractor, int pid) {
        this.a = extractor;
        this.b = pid;
    }
}
