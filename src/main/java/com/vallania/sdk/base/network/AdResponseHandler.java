/*
 * Forwards host-level outcomes back to the owning AdLoader's request listener. A success passes
 * through as a BaseServiceWrapper. Any Throwable is first converted into a VolleyError by
 * AdLoader.toVolleyError.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.host.HostResponseListener;
import com.vallania.sdk.base.network.volley.VolleyError;

public final class AdResponseHandler
        implements HostResponseListener {

    public final AdLoader requester;

    public AdResponseHandler(
            AdLoader requester) {
        this.requester = requester;
    }

    @Override
    public final void onSuccess(Object serviceResponse) {
        // This cast throws ClassCastException if a host delivers anything other than a
        // BaseServiceWrapper.
        BaseServiceWrapper response =
                (BaseServiceWrapper) serviceResponse;

        this.requester.listener.onSuccessResponse(response);
    }

    @Override
    public final void onError(Throwable error) {
        VolleyError volleyError =
                AdLoader.toVolleyError(error);

        this.requester.listener.onErrorResponse(volleyError);
    }
}
