/*
 * Registers three EventSub subscriptions for one socket session with Helix, sending one request at
 * a time. Each body comes from createSubscription and is sent with the client id and the current
 * token. The first rejected request throws and ends the loop, so the subscription types after it
 * are never requested.
 */
package app.live.events

import app.transport.createJsonObject
import app.transport.createSubscription
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

internal class SubscriptionRequester( private val sessionId: String, private val config: EventSubConfig ) {
     /**
      * Every condition names the broadcaster in both roles. For example, channel.follow, which
      * uses version 2, sets both broadcaster_user_id and moderator_user_id to
      * config.broadcasterId.
      */
     suspend fun run() { val subs = listOf( createSubscription( sessionId = sessionId, type = "channel.chat.message", version = "1", condition = createJsonObject( "broadcaster_user_id" to config.broadcasterId, "user_id" to config.broadcasterId ) ), createSubscription( sessionId = sessionId, type = "channel.chat.notification", version = "1", condition = createJsonObject( "broadcaster_user_id" to config.broadcasterId, "user_id" to config.broadcasterId ) ), createSubscription( sessionId = sessionId, type = "channel.follow", version = "2", condition = createJsonObject( "broadcaster_user_id" to config.broadcasterId, "moderator_user_id" to config.broadcasterId ) ) )
        for (sub in subs) {
            val builder = Request.Builder()
            builder.k(config.helixUrl + "/eventsub/subscriptions")
            builder.e("Client-Id", config.clientId)
            // The token is fetched again for each request. A null token yields the header "Bearer
            // " with nothing after it.
            builder.e("Authorization", "Bearer " + (
                config.accessToken.invoke() ?: ""
            ))
            val body = RequestBody.Companion.a(
                sub.toString(),
                EventSubConfig.JSON_MEDIA_TYPE
            )
            builder.h(body)
            val request = builder.b()
            val response = config.http.a(request).execute()
            // use closes the response on every path, including the throws below.
            response.use {
                val ok = response.p()
                val code = response.e
                // A 409 Conflict counts as success, and the loop moves on to the next
                // subscription.
                if (ok || code == 409) {
                    return@use
                } else if (code == 401 || code == 403) {
                    val type = sub.get("type")?.asString ?: ""
                    throw HttpAuthException("$type: HTTP $code")
                } else {
                    val type = sub.get("type")?.asString ?: ""
                    throw IOException("$type: HTTP $code ${response.h?.string()}")
                }
            }
        }
    }
}
