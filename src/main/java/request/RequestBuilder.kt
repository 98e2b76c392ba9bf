/*
 * Turns a JsonRequest into an OkHttp call. It sets the URL and headers and chooses the HTTP verb
 * from the method code. It then stores the not-yet-executed call on the request and wraps the
 * request in a ResponseObservable.
 */
package request

import app.network.okhttp.HttpRequestExecutor
import okhttp3.Request

object RequestBuilder {
    @JvmStatic
    fun buildRequest(jsonRequest: JsonRequest): ResponseObservable {
        val builder = Request.Builder().url(jsonRequest.url())
        HttpRequestExecutor.applyHeaders(builder, jsonRequest)
        // Codes outside 0 to 6 set no verb, so the builder keeps OkHttp's default GET.
        when (jsonRequest.method) {
            0 -> builder.get()
            1 -> builder.post(jsonRequest.body())
            2 -> builder.put(jsonRequest.body())
            3 -> builder.method("DELETE", jsonRequest.body())
            4 -> builder.method("HEAD", null)
            5 -> builder.patch(jsonRequest.body())
            6 -> builder.method("OPTIONS", null)
        }
        // newCall only creates the call and sends nothing.
        jsonRequest.call = HttpRequestExecutor.client.newCall(builder.build())
        return ResponseObservable(jsonRequest)
    }
}
