// Stand-in for an ad SDK's result dispatcher (an SDK piece that can't be had): app.dispatch6.DispatchRunnable's kind 4
// hands it a code and a callback; with no SDK behind it there is no one to tell.
package results;

import callback.ResultCallback;

public class ResultSink {
    public void dispatch(int code, ResultCallback callback) {
    }
}
