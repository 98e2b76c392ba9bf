// Stand-in (called members only) for a library internal under a short package that can't be had: an HTTP client's
// JSON response listener as P12's app.callbacks.MultiListener implements it (the viewer count poll's answer).
package responses

import org.json.JSONObject

interface JsonResponseListener {
    fun fetchViewerCount(response: JSONObject?)
}
