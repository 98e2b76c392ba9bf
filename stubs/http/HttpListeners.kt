// Stand-ins for a JSON request's response and error callbacks (see viewability/ViewabilityListener.kt).
package http

import org.json.JSONObject
import request.RequestError

interface ResponseListener {
    fun onResponse(obj: JSONObject?)
}

interface ErrorListener {
    fun onRequestError(error: RequestError)
}
