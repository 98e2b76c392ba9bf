/*
 * Request subclass that turns a raw network response into an InlineApiResponse. It reads the body
 * as a string, logs it, parses the JSON and attaches cache headers. Any failure while reading or
 * parsing becomes an error Response instead of being thrown.
 */
package com.vallania.sdk.base.network;

import android.content.Context;

import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.base.common.paramter.RequestParams;
import com.vallania.sdk.base.network.volley.Cache;
import com.vallania.sdk.base.network.volley.NetworkResponse;
import com.vallania.sdk.base.network.volley.Response;
import com.vallania.sdk.base.network.volley.toolbox.HttpHeaderParser;

public final class AdResponseRequest
        extends MaticooRequest {

    public AdResponseRequest(
            Context context,
            RequestParams requestWrapper,
            AdvertisingIdManager listener) {
        super(
                context,
                requestWrapper,
                listener);
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        InlineApiResponse adResponse;
        try {

            String jsonString =
                    AccountSelector.readBody(response);

            VallaniaLog.log(
                            VallaniaLog.AdLogEvent.CUSTOM,
                            "response = ".concat(jsonString));

            adResponse =
                    InlineApiResponse.parse(jsonString);

        } catch (Exception ex) {

            // A CreateStarted thrown while reading or parsing is passed through as is rather than
            // wrapped a second time.
            if (ex instanceof CreateStarted) {
                return new Response(
                        (CreateStarted) ex);
            }

            // Any other exception is wrapped in a CreateStarted, so the error Response always
            // carries that type.
            CreateStarted parseError =
                    new CreateStarted(ex, 8);

            return new Response(parseError);

        }

        // Cache headers are read only on the success path, and they form the success Response
        // together with the parsed result.
        Cache.Entry cache =
                HttpHeaderParser.parseCacheHeaders(response);

        return new Response(
                adResponse,
                cache);
    }
}
