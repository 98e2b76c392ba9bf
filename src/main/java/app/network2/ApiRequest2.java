/*
 * HttpRequestBuilder2 subclass with no added behavior; the one-argument constructor leaves
 * priority at 1.
 */
package app.network2;

public final class ApiRequest2 extends HttpRequestBuilder2 {

    public ApiRequest2(String url) {
        super(url);
    }

    public ApiRequest2(String url, int requestType) {
        super(url, requestType);
    }
}
