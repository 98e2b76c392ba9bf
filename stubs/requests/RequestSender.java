// Stand-in for an ad SDK's tracking request sender (an SDK piece under a short package that can't be had): it sends
// nothing and reports no error, so nothing goes back on the pending list.
package requests;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestSender {
    public static final List<PendingRequest> pending = new CopyOnWriteArrayList<>();

    private RequestSender() {
    }

    public static Result send(String url, byte[] body, Map<String, String> headers) {
        return new Result();
    }

    public static final class Result {
        public Throwable error;
    }
}
