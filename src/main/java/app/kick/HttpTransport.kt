/*
 * Sends a KickHttpRequest through OkHttp and returns the reply as an HttpResponse. The call blocks
 * the calling thread until the whole body is read.
 */
package app.kick

import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class KickHttpTransport : HttpClient {

    /**
     * One client serves every send, and each connect, read or write phase may take up to 20
     * seconds.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()

    override fun send(request: KickHttpRequest): HttpResponse {
        val method = request.method
        // An unparseable content type becomes null, so the body goes out without one.
        val contentType = request.contentType?.toMediaTypeOrNull()

        val requestBody = request.body?.let {
            it.toRequestBody(contentType)
        }

        val okRequest = Request.Builder().url(request.url).apply {
            request.headers.forEach { (key, value) ->
                header(key, value)
            }
        }.apply {
            if (method == "GET") {
                get()
            } else {
                // Methods other than GET always get a body; an empty one when the request has none.
                val effectiveBody = requestBody ?: ByteArray(0).toRequestBody(null)
                method(method, effectiveBody)
            }
        }.build()

        // use closes the response once the body is read. Non-2xx codes still return an
        // HttpResponse, while transport failures throw from execute.
        return client.newCall(okRequest).execute().use { response ->
            HttpResponse(
                statusCode = response.code,
                body = response.body?.string().orEmpty(),
                headers = response.sortedHeaderMap(),
            )
        }
    }

    /**
     * Entries follow the order of headers.names(). A header repeated in the reply keeps a single
     * value.
     */
    private fun Response.sortedHeaderMap(): LinkedHashMap<String, String> =
        headers.names()
            .associateWithTo(linkedMapOf()) { name -> header(name, null).orEmpty() }
}
