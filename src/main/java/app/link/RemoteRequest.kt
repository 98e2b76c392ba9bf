package app.link

import android.support.v4.media.session.b_2
import android.text.TextUtils
import app.ads.callbacks.CategoryList
import app.ads3.AnalyticsHolder
import app.melvibex.AdContentFetcher
import app.icons.CoroutineDispatchers
import app.live.stream.LiveTasksCoroutine
import app.util3.Base64Decoder
import coroutines.CoroutineLauncher
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import listeners.RequestListener
import requests.RequestHelper
import ui.action.AdError2

class RemoteRequest(
    val url: String,
    val headers: HashMap<String, String>,
    val params: HashMap<String, String>,
    val scope: AnalyticsHolder?,
    val session: CategoryList?
) {
    companion object {
        val helper = RequestHelper()

        // Same default limit that HttpURLConnection applies to automatic redirects.
        private const val MAX_REDIRECTS = 20
    }

    var listener: RequestListener? = null
    var handler: AdContentFetcher? = null

    @Throws(IOException::class)
    fun connect(urlStr: String): HttpURLConnection = connect(urlStr, 0)

    @Throws(IOException::class)
    private fun connect(urlStr: String, redirects: Int): HttpURLConnection {
        val url = URL(urlStr)
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as HttpURLConnection
            // Automatic redirects are off so that every Location is first checked with
            // Base64Decoder.isValidUrl before anything is fetched from it.
            connection.instanceFollowRedirects = false
            connection.useCaches = false
            connection.requestMethod = "GET"
            for ((key, value) in headers) {
                connection.setRequestProperty(key, value)
            }
            // Reading responseCode sends the request, so all headers have to be set before this
            // line.
            val responseCode = connection.responseCode
            when (responseCode) {
                // HttpURLConnection has no named constants for 307 and 308, so they are listed as
                // numbers. If the Location is empty or fails the check, or the redirect limit is
                // reached, the 3xx connection itself is returned to the caller.
                HttpURLConnection.HTTP_MOVED_PERM,
                HttpURLConnection.HTTP_MOVED_TEMP,
                HttpURLConnection.HTTP_SEE_OTHER,
                HttpURLConnection.HTTP_USE_PROXY,
                307, 308 -> {
                    // Manual redirect handling
                    val location = connection.getHeaderField("Location")
                    if (!TextUtils.isEmpty(location) && Base64Decoder.isValidUrl(location) &&
                        redirects < MAX_REDIRECTS
                    ) {
                        // Recursively follow redirect
                        return b_2.r(connection).let { connect(location, redirects + 1) }
                    }
                }
            }
            return connection
        } catch (e: Throwable) {
            b_2.r(connection)
            throw e
        }
    }

    // Delivers the result on the session's scope, or the session's error when there is none.
    fun notify(result: String?) {
        // With no session, neither the result nor the error is delivered.
        val callbacks = session ?: return
        val dispatchers = callbacks.dispatchers as CoroutineDispatchers
        val coroutineScope = callbacks.scope as CoroutineScope
        // Only null selects the error path; an empty string is still delivered as a result.
        if (result != null) {
            CoroutineLauncher.launch(
                coroutineScope, dispatchers.dispatcher(), null,
                LiveTasksCoroutine(callbacks, result, null, 8, false), 2
            )
            return
        }
        val error = callbacks.error as AdError2
        CoroutineLauncher.launch(
            coroutineScope, dispatchers.dispatcher(), null,
            LiveTasksCoroutine(callbacks, error, null, 7), 2
        )
    }
}
