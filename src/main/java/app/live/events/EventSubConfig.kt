/*
 * Bundles the client id, token supplier, broadcaster id and endpoints used for the EventSub socket
 * and the Helix subscription calls. Every instance takes its HTTP client from the companion's
 * httpClient, so all instances read from one shared holder.
 */
package app.live.events

import app.mraid.InitValueSupplier
import com.dalnetix.lily.live.services.ReceiverFunction
import m50.LazyKt
import okhttp3.MediaType
import okhttp3.OkHttpClient

internal class EventSubConfig(
    val clientId: String,
    val accessToken: ReceiverFunction,
    val broadcasterId: String
) {
    val http: OkHttpClient

    val socketUrl: String

    val helixUrl: String

    init {
        http = httpClient.value
        // The socket URL asks for a keepalive timeout of 30 seconds.
        socketUrl = "wss://eventsub.wss.twitch.tv/ws?keepalive_timeout_seconds=30"
        helixUrl = "https://api.twitch.tv/helix"
    }

    companion object {
        /**
         * Content type for the JSON subscription bodies that SubscriptionRequester sends.
         */
        val JSON_MEDIA_TYPE = MediaType.Companion.a("application/json")
        val httpClient = LazyKt.lazy(InitValueSupplier(13))
    }
}
