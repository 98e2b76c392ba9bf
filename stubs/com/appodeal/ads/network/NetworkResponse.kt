// Stand-in for the ad SDK's network result: a response parsed as JSON (null when the body was empty).
package com.appodeal.ads.network

import org.json.JSONObject

sealed class NetworkResponse {
    class JsonResult(val json: JSONObject?) : NetworkResponse()
}
