// Stand-in for the ad SDK's key-value storage of saved server responses: each key holds the JSON text,
// the time it was saved and its time to live (ms).
package com.appodeal.ads.storage

import org.json.JSONObject

interface KeyValueStorage {
    fun saveJsonResponse(timestamp: Long, key: String, data: String, ttl: Int)

    /** The saved JSON (null when none), when it was saved and its time to live. */
    fun getJsonResponse(key: String): Triple<JSONObject?, Long, Int>

    fun removeJsonResponse(key: String)
}
