/*
 * Holds an HTTP client and upload URL; by default, instances share one lazily built OkHttpClient.
 */
package app.live.jobs

import okhttp3.OkHttpClient

class UploadTarget(
    val client: OkHttpClient = lazyClient.value,
    val url: String = "https://speed.cloudflare.com/__up",
) {
    companion object {
        private val lazyClient: Lazy<OkHttpClient> = lazy { OkHttpClient() }
    }
}
