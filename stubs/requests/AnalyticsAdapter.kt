// Stand-ins for an ad SDK's analytics request under compiled names (the SDK can't be had): its listeners, the
// delivered flag and finish, and the parsed result, as dispatch3.MultiTaskRunnable (kinds 14, 19) delivers them.
package requests

import failures.ResponseError
import org.json.JSONObject

interface ResultListener {
    fun onSuccess(response: JSONObject)
    fun onError(error: ResponseError)
}

fun interface ErrorListener {
    fun onError(error: ResponseError)
}

class AnalyticsAdapter(val resultListener: ResultListener?, val errorListener: ErrorListener?) {
    var delivered = false
    var finished = false

    fun finish() {
        finished = true
    }
}

class RequestResult(val data: Any?)
