/*
 * Bridges a host result callback to a BidResponseHandler. Successful results are cast to a bid
 * response, and errors are passed through unchanged.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.network.host.HostResultCallback;

public final class BidResponseAdapter
        implements HostResultCallback {

    public final BidResponseHandler handler;

    public BidResponseAdapter(BidResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onSuccess(Object response) {
        // A result of any other type makes this cast throw ClassCastException; a null result
        // passes through and is handled by the handler.
        MaticooBidResponse bidResponse = (MaticooBidResponse) response;
        handler.onSuccess(bidResponse);
    }

    @Override
    public final void onError(Throwable error) {
        handler.onError(error);
    }
}
