package com.appodeal.consent.networking

import com.appodeal.consent.ConsentManagerError
import com.moloco.sdk.internal.publisher.h0_2
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The receiver is not used: host comes from this file's HttpClient.File, and everything else comes
 * from r.
 */
internal suspend fun FileRequest.fileRequestCoroutine(
    r: FileRequest
): Result<Any?> {

    // Example: host "h" and path "consent_manager/check" give "h/consent_manager/check".
    val url = "${file.host}/${r.path}"

    // A null result means the request did not finish within 20 seconds
    return withTimeoutOrNull(20000L) {
        requestFile(url, r)
    } ?: h0_2.f(
        url,
        r,
        ConsentManagerError.TimeoutError("[FileRequest] - Request timeout: 20000. $url")
    )
}
