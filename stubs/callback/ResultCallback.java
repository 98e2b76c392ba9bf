// Stand-in for an ad SDK's result callback under a short package (an SDK piece that can't be had): built with its
// kind, handed to results.ResultSink.
package callback;

public class ResultCallback {
    public final int kind;

    public ResultCallback(int kind) {
        this.kind = kind;
    }
}
