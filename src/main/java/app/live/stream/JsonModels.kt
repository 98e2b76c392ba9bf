package app.live.stream

import app.logging.LogUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

/** A Graph API answer read into the model [T] with Gson (FacebookEndLiveFlow); null, the failure logged, when it does not fit. */
inline fun <reified T> JSONObject.convertToModel(): T? = try {
    Gson().fromJson<T>(toString(), object : TypeToken<T?>() {}.type)
} catch (e: Exception) {
    LogUtil.logDebug("convertToModel to failed = $e")
    null
}
