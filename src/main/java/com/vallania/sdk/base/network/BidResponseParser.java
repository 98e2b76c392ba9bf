/*
 * Turns an OkHttp bid reply into a MaticooBidResponse. A non-2xx status throws SdkNetworkError
 * with reason 8 and the status kept, a null body throws IOException, and JSON without a bid_result
 * object throws reason 8.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.base.common.ErrorLogFormatter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BidResponseParser implements DrawingView {

    @Override
    public final Object parse(com.vallania.sdk.okhttp3.i0_2 response) throws SdkNetworkError, IOException, JSONException {
        int statusCode = response.c;
        if (statusCode < 200 || statusCode > 299) {
            throw new SdkNetworkError(statusCode,
                    ErrorLogFormatter.formatWithCode(statusCode,
                            "MaticooBidHelper unexpected response code "));
        }
        com.vallania.sdk.okhttp3.k0_2 body = response.g;
        if (body == null) {
            throw new IOException("MaticooBidHelper empty response body");
        }
        String responseBody = body.j();

        // Invalid JSON throws JSONException from here; it is declared rather than mapped to
        // SdkNetworkError.
        JSONObject jsonObject = new JSONObject(responseBody);
        JSONObject bidResult = jsonObject.optJSONObject("bid_result");
        if (bidResult == null) {
            throw new SdkNetworkError("not bid result in response", 8);
        }

        MaticooBidResponse bidResponse = new MaticooBidResponse();
        // A missing request_id or nurl becomes an empty string through optString, and a missing
        // ecpm becomes 0.
        bidResponse.setRequestId(bidResult.optString("request_id"));
        bidResponse.setEcpm((float) bidResult.optDouble("ecpm", 0.0));
        bidResponse.setNurl(bidResult.optString("nurl"));
        return bidResponse;
    }
}
