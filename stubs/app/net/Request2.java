// Stand-in for an HTTP networking library's request (Fast Android Networking is not served): the state its delivery
// step (ads.DispatchRunnable kind 3) reads to tell the request's callback of the result or the error. Nothing sends
// a request here.
package app.net;

public class Request2 {
    public interface Callback {
        void onSuccess(Object result);

        void onFailure(Object error);
    }

    public Callback callback;
    public ResultState currentState = ResultState.Pending;
    public Object requestResult;
    public Object errorResult;
    /** When the request gives up waiting (ms since the epoch; 0: never). */
    public long expiresAtMillis;
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }

    /** A request still pending past its expiry ends as a failure. */
    public static void checkExpired(Request2 request) {
        if (request.currentState == ResultState.Pending && request.expiresAtMillis > 0
                && System.currentTimeMillis() >= request.expiresAtMillis) {
            request.currentState = ResultState.Failure;
        }
    }
}
