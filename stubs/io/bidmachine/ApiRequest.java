// Stand-in for the BidMachine SDK's API request (the SDK can't be had): the builder type that
// io.bidmachine.AdController holds and ad.view.CallbackAdapter.sendEvent fills; no request is sent here.
package io.bidmachine;

import core.HttpMethod;

public class ApiRequest {
    public static class Builder<T> {
        public String url;
        public HttpMethod method;
        public Object dataBinder;
        public Object requestData;

        public Builder<T> url(String url) { this.url = url; return this; }
        public Builder<T> setMethod(HttpMethod method) { this.method = method; return this; }
        public Builder<T> setDataBinder(Object binder) { this.dataBinder = binder; return this; }
        public Builder<T> setRequestData(Object data) { this.requestData = data; return this; }
        public void request() {}
    }

    public static class ApiEventDataBinder {
    }
}
