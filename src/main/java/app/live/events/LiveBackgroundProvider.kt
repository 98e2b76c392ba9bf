package app.live.events

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Builds the HTTP client of the live chat stream (kind 14): the stream stays open while the chat
 * lasts, so reads have no time limit; connecting still has one.
 */
class LiveBackgroundProvider(private val kind: Int) : () -> OkHttpClient {
    override fun invoke(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(0, TimeUnit.SECONDS)
        .build()
}
