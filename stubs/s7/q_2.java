// Stand-in for a media player library's section reader under its compiled name (bundled in an ad SDK, not served):
// the payload reader it hands sections to.
package s7;

public final class q_2 {
    public final Object a;

    public q_2(Object payloadReader) {
        this.a = payloadReader;
    }
}
