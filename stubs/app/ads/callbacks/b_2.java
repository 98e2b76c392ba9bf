// Stand-in for an ad SDK class under its compiled name (the SDK can't be had; R8 merged two roles):
// the event task executor app.ads.callbacks.TaskHandler's kind 13 acts through (c its context, d its
// template controller, app.melvibex.e0_2) and, kind 20, the HLS playlist parser that keeps only the
// given stream keys (c the parser, d the keys).
package app.ads.callbacks;

public class b_2 implements ry.m_2 {
    public final int a;
    public final Object c;
    public final Object d;

    public b_2(int kind, Object c, Object d) {
        this.a = kind;
        this.c = c;
        this.d = d;
    }
}
