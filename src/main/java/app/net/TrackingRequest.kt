package app.net

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** A tracking request: a GET of the URL with its headers, sent in the background; its answer is not read. */
class TrackingRequest(@JvmField val url: String, @JvmField val kind: Int) {
    @JvmField
    val headers: MutableMap<String, String?> = HashMap()

    fun send() {
        val builder = Request.Builder().url(url)
        for ((name, value) in headers) {
            if (value != null) builder.header(name, value)
        }
        client.newCall(builder.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {}

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    private companion object {
        val client = OkHttpClient()
    }
}
