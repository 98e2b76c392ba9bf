package jsonext

import app.kick.getJsonObjectOrNull
import app.kick.getLongOrNull
import app.kick.getStringOrNull
import com.google.gson.JsonObject

/** The Kick responses' field readers (app.kick's JsonFields) under the names the parse steps call them by. */
object ScheduleStore {
    fun optString(json: JsonObject, key: String): String? = json.getStringOrNull(key)

    fun optLong(json: JsonObject, key: String): Long? = json.getLongOrNull(key)

    fun optObject(json: JsonObject, key: String): JsonObject? = json.getJsonObjectOrNull(key)
}
