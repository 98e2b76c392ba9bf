/*
 * Holds the inline URL parsed from a JSON response body.
 */
package com.vallania.sdk.base.network;

import android.text.TextUtils;

import com.maticoo.sdk.ad.video.ExceptionMessageBuilder;
import com.vallania.sdk.base.common.logging.VallaniaLog;

import org.json.JSONObject;

public final class InlineApiResponse {

    public String inlineUrl;

    public static InlineApiResponse parse(
            String jsonString) {

        InlineApiResponse response =
                new InlineApiResponse();

        // Null or empty input returns an object whose inlineUrl stays null.
        if (TextUtils.isEmpty(jsonString)) {
            return response;
        }

        try {
            JSONObject json =
                    new JSONObject(jsonString);

            // optString returns an empty string when the key is missing, so inlineUrl ends up null
            // only for empty input or invalid JSON.
            response.inlineUrl =
                    json.optString("inline_url");

        } catch (Exception e) {
            // Invalid JSON is logged, and the object is still returned instead of an exception
            // being thrown.
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM,
                    ExceptionMessageBuilder.build("    >> [InlineApiResponse] toResponse Failed: " , e));
        }

        return response;
    }
}
