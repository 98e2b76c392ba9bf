/*
 * Passes its one string argument straight to HttpRequestBuilder and adds nothing else.
 */
package request;

import app.network2.HttpRequestBuilder;

public final class UrlRequestBuilder extends HttpRequestBuilder {
    public UrlRequestBuilder(String str) {
        super(str);
    }
}
