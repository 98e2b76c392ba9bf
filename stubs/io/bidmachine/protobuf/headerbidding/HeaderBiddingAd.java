// Stand-in for the BidMachine SDK's header-bidding ad message (its protobuf classes can't be had): no client
// parameters.
package io.bidmachine.protobuf.headerbidding;

import java.util.Collections;
import java.util.Map;

public class HeaderBiddingAd {
    public Map<String, String> getClientParamsMap() {
        return Collections.emptyMap();
    }
}
