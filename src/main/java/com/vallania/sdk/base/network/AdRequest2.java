/*
 * A request type that reads its reply bytes with JsonReader through
 * CreateUserDocContinuation.parseAdResponse. It applies the same checks as AdLoader.parseResponse
 * in mode 1, but returns errors inside its result instead of throwing. deliverResponse passes
 * successful batches to the listener unless the request was cancelled. Caching is switched off in
 * the constructor.
 */
package com.vallania.sdk.base.network;

import android.content.Context;
import android.util.JsonReader;

import com.vallania.sdk.base.common.AdFormat2;
import com.vallania.sdk.base.common.campaign.CampaignData;
import com.vallania.sdk.base.common.paramter.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class AdRequest2 extends MaticooRequest {
    public final String sdkRequestId;
    public final AdFormat2 config;
    public final Listener listener;

    public AdRequest2(RequestParams request, AdFormat2 config, Context context, String sdkRequestId,Listener listener) {
        super(context,request, listener);
        this.listener = listener;
        this.config = config;
        this.sdkRequestId = sdkRequestId;
        this.setShouldCache(false);

    }

    @Override
    public final void deliverResponse(Object response) {
        AdResponseBatch batch = (AdResponseBatch) response;
        if (!isCanceled()) {
            listener.onSuccessResponse(batch);
        }
    }

    @Override
    public final com.vallania.sdk.base.network.volley.x_2 parseNetworkResponse(com.vallania.sdk.base.network.volley.j_2 networkResponse) {
        // A null response is no fill (reason 2) with no status.
        if (networkResponse == null) {
            return new com.vallania.sdk.base.network.volley.x_2(new SdkNetworkError(2, (CampaignData) null));
        }
        // 204 and an empty body both give reason 2, with the status taken from the response.
        if (networkResponse.a == 204) {
            return new com.vallania.sdk.base.network.volley.x_2(new SdkNetworkError(networkResponse));
        }
        try {
            if (networkResponse.b == null || networkResponse.b.length == 0) {
                return new com.vallania.sdk.base.network.volley.x_2(new SdkNetworkError(networkResponse));
            }
            // The charset name is derived from networkResponse.c by g_2.a. An unknown name makes
            // Charset.forName throw, which the last catch reports as reason 6.
            String respChatset = com.vallania.sdk.base.network.volley.toolbox.g_2.a(networkResponse.c);
            ByteArrayInputStream is = new ByteArrayInputStream(networkResponse.b);
            Charset charset = Charset.forName(respChatset);
            InputStreamReader reader =
                    new InputStreamReader(is, charset);
            JsonReader jsonReader = new JsonReader(reader);
            AdResponseData parsed;
            try {
                parsed = CreateUserDocContinuation.parseAdResponse(jsonReader, config.code, sdkRequestId);
            } finally{
                // The reader is closed on every path, even when parsing throws.
                jsonReader.close();
            }
            if (parsed.code == 1008) {
                return new com.vallania.sdk.base.network.volley.x_2(new SdkNetworkError(10, (CampaignData) null));
            }
            if (parsed.state == 1) {
                return new com.vallania.sdk.base.network.volley.x_2(new SdkNetworkError(4, (CampaignData) null));
            }
            if (!parsed.success) {
                // Failure messages go through parseNetworkError, not the exact-text placement
                // check used in AdLoader.
                return new com.vallania.sdk.base.network.volley.x_2(parseNetworkError(parsed.message));
            }
            ArrayList<AdResponse> ads = parsed.ads;
            AdResponseBatch response = new AdResponseBatch(parsed.requestId, ads);
            com.vallania.sdk.base.network.volley.b_2 cacheEntryVar = com.vallania.sdk.base.network.volley.toolbox.g_2.a(networkResponse);
            return new com.vallania.sdk.base.network.volley.x_2(response, cacheEntryVar);
        } catch (SdkNetworkError networkError) {
            return new com.vallania.sdk.base.network.volley.x_2(networkError);
        } catch (Exception e) {
            return new com.vallania.sdk.base.network.volley.x_2(new SdkNetworkError(e, 6));
        }
    }
}
