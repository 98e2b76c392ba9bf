/*
 * Adapts a BidResultHandler to ResponseCallback. Success data is cast to MaticooBidResponse, so
 * data of another type throws ClassCastException; errors are passed on unchanged.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.host.BidResultHandler;

public final class BidCallbackAdapter implements ResponseCallback {

    public final BidResultHandler bidListener;

    public BidCallbackAdapter(BidResultHandler listener) {
        this.bidListener = listener;
    }

    @Override
    public final void onSuccess(Object data) {
        MaticooBidResponse obj2 = (MaticooBidResponse) data;
        bidListener.onBidResult(obj2);
    }

    @Override
    public final void onError(Throwable t) {
        bidListener.onError(t);
    }

}
