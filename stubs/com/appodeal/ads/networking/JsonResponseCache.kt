// Stand-in for the ad SDK's cache of a server response (saved JSON, loaded back while still valid).
package com.appodeal.ads.networking

import org.json.JSONObject

interface JsonResponseCache {
    fun save(json: JSONObject)
    fun load(): JSONObject?
}
