// Stand-in for the Vallania ad SDK's bid response (an SDK class that can't be had): the request id the bid answered,
// its eCPM and its win notice URL, as the bid response parser fills them.
package com.vallania.sdk.base.network;

public class MaticooBidResponse {
    private String requestId;
    private float ecpm;
    private String nurl;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setEcpm(float ecpm) {
        this.ecpm = ecpm;
    }

    public void setNurl(String nurl) {
        this.nurl = nurl;
    }
}
