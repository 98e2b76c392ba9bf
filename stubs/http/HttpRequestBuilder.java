// Stand-in for the HTTP client library's request builder (not served here) that ads.StreamQueryBuilder fills:
// it keeps the query parameters in the order they are set.
package http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequestBuilder {
    public final Map<String, String> params = new LinkedHashMap<>();

    public void param(String name, String value) {
        params.put(name, value);
    }
}
