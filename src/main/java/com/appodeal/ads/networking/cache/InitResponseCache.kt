package com.appodeal.ads.networking.cache

import com.appodeal.ads.networking.JsonResponseCache
import com.appodeal.ads.storage.KeyValueStorage
import com.appodeal.ads.utils.Log
import org.json.JSONObject

internal class InitResponseCache(private val storage: KeyValueStorage) : JsonResponseCache {

    /**
     * Saves response to the disk storage
     *
     * @param json json to save
     */
    override fun save(json: JSONObject) {
        // ttl is Int.MAX_VALUE, so the saved init response is treated as never expiring; load()
        // does not check age at all.
        storage.saveJsonResponse(
            timestamp = System.currentTimeMillis(),
            key = KEY,
            data = json.toString(),
            ttl = Int.MAX_VALUE
        )
    }

    /**
     * Tries to load saved response from the disk
     *
     * @return loaded json
     */
    override fun load(): JSONObject? {
        return try {
            // A missing entry is removed so a partial record does not linger; any storage or parse
            // failure is logged and reported as no cache.
            val config = storage.getJsonResponse(KEY).first ?: run {
                storage.removeJsonResponse(KEY)
                null
            }
            config
        } catch (error: Throwable) {
            Log.log(error)
            null
        }
    }

    private companion object {
        private const val KEY = "init_response"
    }
}
