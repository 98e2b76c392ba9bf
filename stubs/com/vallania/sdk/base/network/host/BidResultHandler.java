// Stand-in for the Vallania ad SDK's bid result listener (an SDK class that can't be had): the bid's response or error.
package com.vallania.sdk.base.network.host;

import com.vallania.sdk.base.network.MaticooBidResponse;

public interface BidResultHandler {
    void onBidResult(MaticooBidResponse response);

    void onError(Throwable error);
}
