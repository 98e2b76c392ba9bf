// Stand-ins for an SDK's response handler and event future under short names (the SDK can't be had): a handler that
// processes a callback, and an event whose future result may be a cancellation.
package responses

import handlers.MultiRoleCallback
import org.json.JSONObject

interface ResponseHandler {
    fun process(callback: MultiRoleCallback, fromCache: Boolean)
}

class Event2 {
    class ResultFuture {
        @Volatile
        var value: Any? = null
    }

    val resultFuture = ResultFuture()
}

/** An HTTP library's JSON answer (the viewer count poll's). */
interface JsonResponseListener {
    fun fetchViewerCount(response: JSONObject?)
}
