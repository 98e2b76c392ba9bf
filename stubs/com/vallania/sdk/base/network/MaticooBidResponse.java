// Stand-in for the Vallania ad SDK's bid response (an SDK class that can't be had): the type its bid listeners
// receive, with the request id the bid answered.
package com.vallania.sdk.base.network;

public class MaticooBidResponse {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }
}
