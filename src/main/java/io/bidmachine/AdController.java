/*
 * Immutable holder that pairs an AdRequest with a string kept as requestId and the
 * ApiRequest.Builder passed in with them.
 */
package io.bidmachine;

public final class AdController implements s1_2 {

    public final ApiRequest.Builder builder;

    public final AdRequest request;

    public final String requestId;

    public AdController(AdRequest request, String str, ApiRequest.Builder builder) {
        this.request = request;
        this.requestId = str;
        this.builder = builder;
    }
}
