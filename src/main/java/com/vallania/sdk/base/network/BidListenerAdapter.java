/*
 * Adapts a BidResultHandler to a request Listener. A successful reply is cast to
 * MaticooBidResponse and forwarded, and errors are forwarded as throwables.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.host.BidResultHandler;
import com.vallania.sdk.base.network.volley.VolleyError;

import java.io.IOException;

public final class BidListenerAdapter implements MaticooRequest.Listener {

    public final BidResultHandler bidListener;

    public BidListenerAdapter(BidResultHandler listener) {
        this.bidListener = listener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        Throwable error;
        if (volleyError != null) {
            error = volleyError;
        } else {
            error = null;
        }
        // A null VolleyError is replaced with IOException('MaticooBidHelper volley error'), so
        // onError always receives a non-null throwable.
        if (volleyError == null) {
            error = new IOException("MaticooBidHelper volley error");
        }
        bidListener.onError(error);
    }

    @Override
    public final void onSuccessResponse(Object data) {
        MaticooBidResponse obj2 = (MaticooBidResponse) data;
        bidListener.onBidResult(obj2);
    }

}
