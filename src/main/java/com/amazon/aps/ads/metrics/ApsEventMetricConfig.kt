/*
 * Loads the event metric configuration once from DtbSharedPreferences, parses its "event" array
 * into a map from event name to a set of payload strings, and answers membership queries against
 * that map. getInstance builds one shared instance lazily under a lock, and reset drops it so the
 * next getInstance reads and parses the stored string again. Failures while reading or parsing are
 * logged and leave an empty configuration, in which no event or payload matches.
 */
package com.amazon.aps.ads.metrics

import com.amazon.aps.ads.ApsLog
import com.amazon.device.ads.DtbSharedPreferences
import org.json.JSONObject

internal class ApsEventMetricConfig private constructor(
    configJson: String?,
) {
    val config = try {
        // Any text that JSONObject cannot parse ends in the catch below, so config is never left
        // unset.
        JSONObject(configJson ?: "")
    } catch (t: Throwable) {
        ApsLog.e(TAG, "Failed to parse event metric config, defaulting to empty JSONObject")
        JSONObject()
    }

    private val events = parseEvents(config)

    private fun parseEvents(config: JSONObject): Map<String, Set<String>> {
        val parsed = HashMap<String, Set<String>>()
        val eventsArray = config.optJSONArray(KEY_EVENT)
        if (eventsArray != null) {
            for (i in 0 until eventsArray.length()) {
                val eventObj = eventsArray.optJSONObject(i) ?: continue
                // Entries with no name are skipped; if two entries share a name, the later one
                // replaces the earlier at the put below.
                val name = eventObj.optString(KEY_NAME, null) ?: continue
                val payloadArray = eventObj.optJSONArray(KEY_PAYLOAD)
                val payloadSet = HashSet<String>()
                if (payloadArray != null) {
                    for (j in 0 until payloadArray.length()) {
                        // Payload entries are stored as their string form, so a number 5 in the
                        // array matches the payload value "5".
                        payloadSet.add(payloadArray.optString(j))
                    }
                }
                parsed[name] = payloadSet
            }
        }
        return parsed
    }

    fun containsEvent(key: String): Boolean {
        return events.containsKey(key)
    }

    /**
     * Example: with events {"click": {"a"}}, ("click", "a") gives true, while ("click", "b") and
     * any unknown name give false.
     */
    fun payloadContains(name: String, payloadValue: String): Boolean {
        val payloadSet = events[name]
        return payloadSet != null && payloadSet.contains(payloadValue)
    }

    companion object {
        private val TAG = "ApsEventMetricConfig"

        private const val KEY_EVENT = "event"

        private const val KEY_NAME = "name"

        private const val KEY_PAYLOAD = "payload"

        @Volatile
        private var instance: ApsEventMetricConfig? = null

        @JvmStatic
        fun getInstance(): ApsEventMetricConfig {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside the lock stops two threads from both building one.
            return instance ?: synchronized(this) {
                instance ?: ApsEventMetricConfig(readConfigString()).also {
                    instance = it
                }
            }
        }

        @JvmStatic
        fun reset() {
            // After this call, the next getInstance builds a new instance from whatever the
            // preferences hold at that time.
            synchronized(this) {
                instance = null
            }
        }

        private fun readConfigString(): String? {
            return try {
                DtbSharedPreferences.getInstance().eventMetricConfig
            } catch (t: Throwable) {
                ApsLog.e(TAG, "Failed to read event metric config from shared preferences")
                // A null result is passed on to the constructor, which then ends with an empty
                // configuration.
                null
            }
        }
    }
}
