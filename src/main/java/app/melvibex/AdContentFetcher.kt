/*
 * Runs one background task of one of two kinds: it either fetches an ad element's content or
 * performs a remote HTTP request and routes the outcome. For a request, the URL comes from the
 * endpoint and params. A 200 response is parsed and delivered, and a 204 delivers null. Any other
 * code or thrown exception becomes an AdError2 that is posted to the request's error handler.
 */
package app.melvibex

import android.support.v4.media.session.b_2
import app.icons.CoroutineDispatchers
import app.live.dialog.Analytics
import app.link.RemoteRequest
import ads.AdElement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import network.Urls
import tasks.Action
import ui.action.AdError2
import java.net.HttpURLConnection

class AdContentFetcher : Action {

    // 0: fetches the ad element's content, 1: performs the remote request
    val kind: Int
    /**
     * Holds an AdElement when kind is 0 and a RemoteRequest otherwise; execute casts by kind, so
     * the pairing the constructors set must hold.
     */
    val target: Any

    constructor(adElement: AdElement) : super(1) {
        this.kind = 0
        this.target = adElement
    }

    constructor(remoteRequest: RemoteRequest) : super(1) {
        this.kind = 1
        this.target = remoteRequest
    }

    override fun execute() {
        when (this.kind) {
            0 -> {
                try {
                    (this.target as AdElement).fetchContent()
                }
                catch (e: Throwable) {
                    // Fetch failures are handed to Analytics.reportError and go no further, so
                    // execute does not throw for this kind.
                    Analytics.reportError(e)
                }
            }
            else -> {
                val request = this.target as RemoteRequest
                // Read once, before the try, so every failure branch below can use it; when it is
                // null, errors are dropped without notification.
                val errorHandler = request.errorHandler
                var connection: HttpURLConnection? = null
                try {
                    connection = request.openConnection(Urls.build(request.endpoint, request.params))
                    val responseCode = connection.responseCode
                    if (responseCode == 200) {
                        val parser = request.responseParser
                        // With no parser, a 200 response delivers null, the same result as a 204.
                        if (parser == null) {
                            request.deliver(null)
                        } else {
                            try {
                                request.deliver(parser.parse(connection))
                            }
                            catch (throwable: Throwable) {
                                // A parse or delivery failure is caught here rather than by the
                                // outer catch, so it is reported only once; a null message becomes
                                // "Unknown error".
                                val error = AdError2(throwable.message ?: "Unknown error")
                                if (errorHandler != null) {
                                    (errorHandler.scope as CoroutineScope).launch(
                                            (errorHandler.dispatchers as CoroutineDispatchers).dispatcher()) {
                                        // Notification runs as a coroutine on the handler's scope
                                        // and dispatcher, so it can happen after execute returns.
                                        errorHandler.notifyError(error)
                                    }
                                }
                            }
                        }
                    } else if (responseCode == 204) {
                        // No content: deliver an empty result
                        request.deliver(null)
                    } else {
                        // For example, a 500 response with message "Internal Server Error" gives
                        // "Server response code - 500 Internal Server Error".
                        val error = AdError2(
                                "Server response code - $responseCode ${connection.responseMessage}")
                        if (errorHandler != null) {
                            (errorHandler.scope as CoroutineScope).launch(
                                    (errorHandler.dispatchers as CoroutineDispatchers).dispatcher()) {
                                errorHandler.notifyError(error)
                            }
                        }
                    }
                }
                catch (throwable: Throwable) {
                    // Catches failures in opening the connection, reading the response and
                    // delivering results outside the parser path.
                    val error = AdError2(throwable.message ?: "Unknown error")
                    if (errorHandler != null) {
                        (errorHandler.scope as CoroutineScope).launch(
                                (errorHandler.dispatchers as CoroutineDispatchers).dispatcher()) {
                            errorHandler.notifyError(error)
                        }
                    }
                }
                finally {
                    // Reached on every path, even when openConnection threw and connection is
                    // still null.
                    b_2.r(connection)
                }
            }
        }
    }
}
