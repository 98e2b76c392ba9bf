// Stand-in for Google Mobile Ads' response info (play-services-ads is not served by Maven Central): the mediation adapter
// class that served the ad and the response id, as its text.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String adapterClassName;
    private final String responseId;

    public ResponseInfo(String adapterClassName, String responseId) {
        this.adapterClassName = adapterClassName;
        this.responseId = responseId;
    }

    @Override
    public String toString() {
        return "{\"Response ID\":\"" + responseId + "\",\"Mediation Adapter Class Name\":\"" + adapterClassName + "\"}";
    }
}
