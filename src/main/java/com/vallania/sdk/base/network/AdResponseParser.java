/*
 * Parser hook that turns a raw HTTP Response into a result object by delegating to the AdLoader's
 * parseResponse.
 */
package com.vallania.sdk.base.network;

import com.vallania.sdk.okhttp3.Response;

public final class AdResponseParser implements DrawingView {

    public final AdLoader handler;

    public AdResponseParser(AdLoader handler) {
        this.handler = handler;
    }

    @Override
    public final Object parse(Response response)  {
        return handler.parseResponse(response);
    }
}
