// Stand-in for the ad SDK's JSON builder (com.appodeal.ads.ext.JsonObjectBuilder): the receiver of
// its building blocks, which puts each "key".hasValue(value) into the object being built.
package com.appodeal.ads.ext

import org.json.JSONObject

class JsonObjectBuilder(val jsonObject: JSONObject = JSONObject()) {
    infix fun String.hasValue(value: Any?) {
        jsonObject.put(this, value)
    }
}
