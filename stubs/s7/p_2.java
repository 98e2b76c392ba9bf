// Stand-in for a media player library's section payload reader type under its compiled name (bundled in an ad SDK,
// not served): b reads one section, c sets the reader up.
package s7;

public interface p_2 {
    void b(k5.b0_2 data);

    void c(k5.n0_2 timestampAdjuster, l6.q_2 output, c00.h0_2 idGenerator);
}
