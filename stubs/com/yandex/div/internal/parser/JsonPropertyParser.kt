// Stand-in for the Yandex Div kit (not served on Maven Central): writes one property of a JSON object;
// a value JSON can't hold is reported to the context.
package com.yandex.div.internal.parser

import com.yandex.div.serialization.ParsingContext
import org.json.JSONException
import org.json.JSONObject

object JsonPropertyParser {
    @JvmStatic
    fun write(context: ParsingContext, json: JSONObject, key: String, value: Any?) {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            context.logError(e)
        }
    }
}
