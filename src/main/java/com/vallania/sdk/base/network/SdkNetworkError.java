/*
 * A VolleyError that carries a numeric reason and an optional HTTP status. Each constructor fixes
 * the reason; those without an explicit reason use 2 (no fill) or 8 (unspecified). toString turns
 * reasons 1..10 into names, for example 6 BAD_BODY, 9 TIME_OUT and 10 TOO_SHORT.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.common.campaign.CampaignData;
import com.vallania.sdk.base.network.volley.VolleyError;

public final class SdkNetworkError extends VolleyError {
    // 错误原因
    public final int reason;
    // network http 的状态码
    public final Integer httpStatus;

    /**
     * 构造的时候直接传入原因
     *
     * @param reason   错误码
     * @param campaign 当前未使用
     */
    public SdkNetworkError(int reason, CampaignData campaign) {
        this.reason = reason;
        this.httpStatus = null;
    }

    /**
     * Status-only form used for 204 and empty bodies: no fill, with the status kept.
     */
    public SdkNetworkError(int httpStatusCode) {
        this.reason = 2;
        this.httpStatus = httpStatusCode;
    }

    /**
     * @param httpStatusCode http 状态码
     * @param message        错误描述
     */
    public SdkNetworkError(int httpStatusCode, String message) {
        // Used for statuses outside 2xx: reason 8, with the caller's message.
        super(message);
        this.reason = 8;
        this.httpStatus = httpStatusCode;
    }

    public SdkNetworkError(Throwable cause, int reason) {
        super(cause);
        this.reason = reason;
        this.httpStatus = null;
    }

    /**
     * @param message 错误描述
     * @param reason  错误原因
     */
    public SdkNetworkError(String message, int reason) {
        super(message);
        this.reason = reason;
        this.httpStatus = null;
    }

    public SdkNetworkError(String message, Throwable cause) {
        super(message, cause);
        this.reason = 8;
        this.httpStatus = null;
    }

    public SdkNetworkError(com.vallania.sdk.base.network.volley.j_2 networkResponse) {
        super(networkResponse);
        this.reason = 2;
        // The status is taken from networkResponse.a when a response is given; otherwise it is
        // null.
        this.httpStatus = networkResponse != null ? Integer.valueOf(networkResponse.a) : null;
    }

    public SdkNetworkError() {
        super("No ads found for ad unit.");
        this.reason = 2;
        this.httpStatus = null;
    }

    @Override
    public final String toString() {
        String reasonName;
        // Any reason outside 1..10 prints as the text 'null'.
        switch (reason) {
            case 1:
                reasonName = "WARMING_UP";
                break;
            case 2:
                reasonName = "NO_FILL";
                break;
            case 3:
                reasonName = "NO_FILL_ERROR_UNIT_ID";
                break;
            case 4:
                reasonName = "BLACK_DEVICE";
                break;
            case 5:
                reasonName = "BAD_HEADER_DATA";
                break;
            case 6:
                reasonName = "BAD_BODY";
                break;
            case 7:
                reasonName = "TRACKING_FAILURE";
                break;
            case 8:
                reasonName = "UNSPECIFIED";
                break;
            case 9:
                reasonName = "TIME_OUT";
                break;
            case 10:
                reasonName = "TOO_SHORT";
                break;
            default:
                reasonName = "null";
                break;
        }
        // When httpStatus is null, the value of a() is printed instead. Example: reason 2 with
        // status 204 prints SDKNetworkError{mReason=NO_FILL, httpStatus=204}.
        return "SDKNetworkError{mReason="
                + reasonName
                + ", httpStatus=" + (this.httpStatus != null ? this.httpStatus : a()) + '}';
    }
}
