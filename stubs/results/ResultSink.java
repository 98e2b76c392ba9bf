// Stand-in for an ad SDK's result dispatcher (an SDK piece that can't be had): app.dispatch6.DispatchRunnable's kind 4
// hands it a code and a callback; with no SDK behind it there is no one to tell.
package results;

import callback.ResultCallback;

public class ResultSink {
    /** Its kind (R8-merged: 0 is the activity result role of app.callbacks.MultiListener) and the last code accepted. */
    public final int kind;
    public Integer lastCode;

    public ResultSink() {
        this(0);
    }

    public ResultSink(int kind) {
        this.kind = kind;
    }

    public void accept(int code) {
        lastCode = code;
    }

    public void dispatch(int code, ResultCallback callback) {
    }
}
