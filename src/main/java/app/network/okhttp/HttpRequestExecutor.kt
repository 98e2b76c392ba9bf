/*
 * Turns an HttpClient2 request description into an OkHttp call on the shared client, runs it
 * synchronously, and records traffic only for responses that did not come from the cache. execute
 * copies headers through applyHeaders, maps the numeric method to a verb and body, stores the Call
 * on the request object, then times the call and feeds byte counts to BandwidthEstimator and
 * NetworkMetrics.
 */
package app.network.okhttp

import android.net.TrafficStats
import errors.AuthError
import app.network2.BandwidthEstimator
import app.network2.HttpClient2
import metrics.NetworkMetrics
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

object HttpRequestExecutor {
    /**
     * Shared by every execute call, with 60-second connect, read and write timeouts; being a var,
     * it can be replaced with another client.
     */
    @JvmField
    var client: OkHttpClient = OkHttpClient()
        .newBuilder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()

    @JvmStatic
    fun applyHeaders(builder: Request.Builder, httpRequest: HttpClient2) {
        val headersBuilder = Headers.Builder()
        try {
            // A name with several values gets one header line per value; a null map or null value
            // list is skipped.
            httpRequest.headers?.forEach { (name, values) ->
                values?.forEach { value ->
                    headersBuilder.add(name, value)
                }
            }
        } catch (e: Exception) {
            // On failure, the headers added so far are still applied below.
            e.printStackTrace()
        }
        // Replaces any headers already on the builder.
        builder.headers(headersBuilder.build())
    }

    @JvmStatic
    @Throws(AuthError::class)
    fun execute(httpRequest: HttpClient2): Response {
        try {
            val requestBuilder = Request.Builder()
                .url(httpRequest.url())
            applyHeaders(requestBuilder, httpRequest)

            // Stays null for GET, HEAD, OPTIONS and unknown codes; an unknown code leaves OkHttp's
            // default GET.
            var uploadBody: RequestBody? = null
            // 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 PATCH, 6 OPTIONS
            when (httpRequest.method) {
                0 -> requestBuilder.get()
                1 -> {
                    uploadBody = httpRequest.body()
                    requestBuilder.post(uploadBody)
                }
                2 -> {
                    uploadBody = httpRequest.body()
                    requestBuilder.method("PUT", uploadBody)
                }
                3 -> {
                    uploadBody = httpRequest.body()
                    requestBuilder.method("DELETE", uploadBody)
                }
                4 -> requestBuilder.method("HEAD", null)
                5 -> {
                    uploadBody = httpRequest.body()
                    requestBuilder.method("PATCH", uploadBody)
                }
                6 -> requestBuilder.method("OPTIONS", null)
            }

            val finalRequest = requestBuilder.build()

            // The Call is stored on the request object before it runs.
            httpRequest.call = client.newCall(finalRequest)

            val requestStartMs = System.currentTimeMillis()
            // Device-wide receive counter, so other traffic during the call is counted too.
            val totalRxBefore = TrafficStats.getTotalRxBytes()

            val response = httpRequest.call!!.execute()

            val elapsedMs = System.currentTimeMillis() - requestStartMs
            val cachedResponse = response.cacheResponse
            val responseBody = response.body

            // Responses served from the cache return before any traffic or metrics are recorded.
            if (cachedResponse != null) {
                return response
            }

            val totalRxAfter = TrafficStats.getTotalRxBytes()
            // If either reading is UNSUPPORTED, the response's Content-Length is used instead,
            // which may itself be -1. Example: 1000 before and 5000 after gives 4000 bytes.
            val networkBytes = if (totalRxBefore != TrafficStats.UNSUPPORTED.toLong() && totalRxAfter != TrafficStats.UNSUPPORTED.toLong()) {
                totalRxAfter - totalRxBefore
            } else {
                responseBody!!.contentLength()
            }

            BandwidthEstimator.getInstance().addSample(networkBytes, elapsedMs)

            // An absent or zero-length upload is reported as -1.
            val requestBodySize = if (uploadBody == null || uploadBody.contentLength() == 0L) -1L else uploadBody.contentLength()
            val responseBodySize = responseBody!!.contentLength()
            NetworkMetrics.recordMetrics(elapsedMs, requestBodySize, responseBodySize)

            return response
        } catch (e: IOException) {
            // Only I/O failures, timeouts included, become AuthError; other exceptions pass
            // through unchanged.
            throw AuthError(e)
        }
    }
}
