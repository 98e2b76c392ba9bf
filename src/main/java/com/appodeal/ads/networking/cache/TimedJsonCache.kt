/*
 * Keeps one JSON response on disk under the key given to the constructor, with a lifetime. save
 * stamps it with the current time and a TTL taken from the response, and load returns it only
 * while that TTL has not run out.
 */
package com.appodeal.ads.networking.cache

import com.appodeal.ads.networking.JsonResponseCache
import com.appodeal.ads.storage.KeyValueStorage
import com.appodeal.ads.utils.Log
import java.util.concurrent.TimeUnit
import org.json.JSONObject

internal class TimedJsonCache(
    private val key: String,
    private val storage: KeyValueStorage
) : JsonResponseCache {

    /**
     * Saves response to the disk storage
     *
     * @param json json to save
     */
    override fun save(json: JSONObject) {
        // The TTL comes from the response's "wst" field. When that field is absent it defaults to
        // one day in milliseconds (86,400,000), which fits in an Int.
        storage.saveJsonResponse(
            timestamp = System.currentTimeMillis(),
            key = key,
            data = json.toString(),
            ttl = json.optInt("wst", TimeUnit.DAYS.toMillis(1).toInt())
        )
    }

    /**
     * Tries to load saved response from the disk
     *
     * @return loaded json
     */
    override fun load(): JSONObject? {
        return try {
            val triple = storage.getJsonResponse(key)
            val cache = triple.first
            val savedAt = triple.second
            val ttl = triple.third
            // The entry is expired once the elapsed milliseconds exceed the TTL. For example, an
            // entry saved at 1,000 with a TTL of 500 is still returned at 1,500 and is dropped at
            // 1,501. A missing or expired entry is also removed from storage.
            if (cache == null || System.currentTimeMillis() - savedAt > ttl) {
                storage.removeJsonResponse(key)
                null
            } else {
                cache
            }
        } catch (error: Throwable) {
            // Any storage or parsing failure is logged and reported as a cache miss rather than
            // thrown.
            Log.log(error)
            null
        }
    }
}
