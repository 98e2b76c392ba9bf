/*
 * Adapts request-level success and error callbacks into a host callback, so the result of one ad
 * request reaches the host attempt that started it.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.host.HostCallback;
import com.vallania.sdk.base.network.volley.VolleyError;

import java.io.IOException;

public final class AdLoadListener
        implements MaticooRequest.Listener {

    public final HostCallback listener;

    public AdLoadListener(
            HostCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccessResponse(Object ad) {
        BaseServiceWrapper serviceResponse =
                (BaseServiceWrapper) ad;
        this.listener.onSuccess(serviceResponse);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A null error is replaced with an IOException, so the host callback always receives a
        // non-null Throwable.
        listener.onError(error == null ? new IOException("AdLoader volley error") : error);
    }
}
