/*
 * Describes a POST request to a consent path whose response is written to outputFilePath; the
 * injected RetryProvider decides whether retries are allowed.
 */
package com.appodeal.consent.networking

import app.ads.callbacks.AudioMixerState
import com.appodeal.ads.network.HttpClient
import com.appodeal.ads.network.retry.Retriable
import com.appodeal.ads.network.retry.RetryProvider

internal class FileRequest(
    val path: String,
    val bodyBuilder: AudioMixerState,
    val outputFilePath: String,
    val retryProvider: RetryProvider = RetryProvider(),
) : Retriable {

    val method = HttpClient.Method.POST
    val file = HttpClient.File

    override fun isRetryEnabled(): Boolean = retryProvider.isRetryEnabled()
}
