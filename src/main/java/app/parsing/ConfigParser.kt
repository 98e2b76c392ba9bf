package app.parsing

import org.json.JSONObject

/** Reads a JSON configuration object into its values, by key. */
class ConfigParser {
    @JvmField
    val values = LinkedHashMap<String, Any?>()

    fun parse(json: JSONObject) {
        for (key in json.keys()) {
            values[key] = json.opt(key)
        }
    }
}
