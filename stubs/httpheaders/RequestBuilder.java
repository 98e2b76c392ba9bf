// Stand-in for an HTTP client library's request header builder (a networking SDK's copy under a compiled package,
// which no registry serves): app.callbacks2.ActionDispatcher kind 4 appends a request's headers, then the defaults.
package httpheaders;

import java.util.List;
import java.util.Map;

public class RequestBuilder extends HeaderSet {
    public void appendAll(HeaderSet headers) {
        for (Map.Entry<String, List<String>> entry : headers.values.entrySet()) {
            for (String value : entry.getValue()) {
                append(entry.getKey(), value);
            }
        }
    }
}
