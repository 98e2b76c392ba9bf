/*
 * Adds no behavior of its own; ResponseObservable relies on its inherited call field and its
 * parseResponse method.
 */
package request;

import app.network2.HttpClient2;
import app.network2.HttpRequestBuilder;
import app.network2.HttpRequestBuilder2;

public final class JsonRequest extends HttpClient2 {
    public JsonRequest(HttpRequestBuilder httpRequestBuilder) {
        super(httpRequestBuilder);
    }

    public JsonRequest(HttpRequestBuilder2 builder2) {
        super(builder2);
    }
}
