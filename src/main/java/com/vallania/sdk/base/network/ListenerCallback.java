/*
 * Adapts a ResponseCallback to a request listener. Successes are cast to BaseServiceWrapper, and
 * errors are converted by AdLoader.toVolleyError.
 */
package com.vallania.sdk.base.network;

public final class ListenerCallback implements ResponseCallback {

    public final MaticooRequest.Listener listener;

    public ListenerCallback(AdLoader requester, MaticooRequest.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(Object response) {
        BaseServiceWrapper serviceResponse = (BaseServiceWrapper) response;
        listener.onSuccessResponse(serviceResponse);
    }

    @Override
    public final void onError(Throwable throwable) {
        listener.onErrorResponse(AdLoader.toVolleyError(throwable));
    }
}
