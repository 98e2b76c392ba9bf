/*
 * Holds three suspend helpers and one private parser. runMutation lets only one block run at a
 * time on a CardHolder2, where a newer call of equal or higher priority cancels the running one.
 * loadAssets downloads a native ad's icon, main image and video at the same time and reports
 * success or failure through callbacks. runSocket is a loop that reads socket events and parseText
 * maps each raw text frame to a message object. The loop keeps its state in Ref holders owned by
 * the caller (current socket, pending reconnect socket, keepalive and failure count), so changes
 * made here are seen by the caller.
 */
package app.ads2

import com.dalnetix.lily.live.model.StreamAlert
import com.appodeal.ads.MediaAssets
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.isLoaded
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import eventsub.ChatMessageEvent
import app.live.events.DroppedSocket
import app.live.events.EventSubConfig
import eventsub.EventSubException
import app.live.events.IgnoredEvent
import eventsub.KeepaliveMessage
import eventsub.MessageChannel
import app.live.events.NotificationMessage
import app.live.events.ReconnectMessage
import app.live.events.RevocationMessage
import app.live.events.SocketConnectJob
import eventsub.SocketEvent
import eventsub.StreamAlertEvent
import eventsub.StreamEvent
import app.live.events.StreamEventParser
import app.live.events.TextSocketMessage
import app.live.events.UnknownMessage
import app.live.events.WelcomeMessage
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import logging.LogHub
import okhttp3.WebSocket

/**
 * Runs [block] on [receiver] as a mutation with the provided [priority] while holding the lock of
 * [holder]. A running mutation of lower or equal priority is cancelled; a running mutation of higher
 * priority makes this call fail.
 */
internal suspend fun <T, R> runMutation(
    priority: MutationPriority,
    holder: CardHolder2,
    receiver: T,
    block: suspend (T) -> R
): R = coroutineScope {
    // The Mutation captures this scope's Job, so a later call can cancel the whole block and not
    // just one step of it.
    val mutation = Mutation(priority, coroutineContext[Job]!!)
    // This is a compare-and-set retry loop. If another caller swaps currentMutation between the
    // get and the compareAndSet, the pass repeats against the new value.
    while (true) {
        val currentMutation = holder.currentMutation.get()
        // An equal priority passes this check, so a newer mutation of the same priority replaces
        // the running one. Only a strictly higher running priority makes this call throw.
        if (currentMutation != null && mutation.priority < currentMutation.priority) {
            throw CancellationException("Current mutation had a higher priority")
        }
        if (holder.currentMutation.compareAndSet(currentMutation, mutation)) {
            // The previous mutation is cancelled only after this one is installed. It may still
            // hold the mutex, so withLock below waits until its cancellation unwinds.
            currentMutation?.job?.cancel(androidx.lifecycle.u_2("Mutation interrupted", 2))
            break
        }
    }
    holder.mutex.withLock {
        try {
            block(receiver)
        } finally {
            // This clears the slot only if it still holds this mutation. If a newer mutation has
            // already taken the slot, compareAndSet fails and the newer one stays.
            holder.currentMutation.compareAndSet(mutation, null)
        }
    }
}

/**
 * Loads the native ad assets (icon, main image and video) concurrently. [onSuccess] receives the
 * loaded assets when the icon and either the main image or the video were loaded, otherwise
 * [onFail] is invoked.
 */
internal suspend fun CoroutineScope.loadAssets(
    downloader: com.appodeal.ads.nativead.downloader.c_2,
    mediaAssets: MediaAssets,
    onSuccess: (MediaAssets) -> Unit,
    onFail: () -> Unit
) {
    val iconUrl = mediaAssets.icon
    val mainImageUrl = mediaAssets.mainImage
    val videoUrl = mediaAssets.video

    // All three downloads start before any await, so they run at the same time in the receiver
    // scope. The awaits then only collect the results.
    val iconDeferred = async {
        loadImage(iconUrl, downloader, false)
    }
    val mainImageDeferred = async {
        loadImage(mainImageUrl, downloader, true)
    }
    val videoDeferred = async {
        loadVideo(videoUrl, downloader)
    }

    val iconResult = iconDeferred.await()
    val mainImageResult = mainImageDeferred.await()
    val videoResult = videoDeferred.await()

    // A missing or failed result becomes null in the rebuilt MediaAssets.
    val resolvedAssets = MediaAssets(
        iconResult?.getOrNull(),
        mainImageResult?.getOrNull(),
        videoResult?.getOrNull()
    )

    // The icon is required, plus at least one of main image or video. For example, icon and video
    // loaded with the main image failed gives success, while main image and video loaded without
    // the icon gives failure.
    if (resolvedAssets.icon.isLoaded() && (resolvedAssets.mainImage.isLoaded() || resolvedAssets.video.isLoaded())) {
        onSuccess(resolvedAssets)
        logInternal(message = "Native assets were loaded")
    } else {
        onFail()
        logInternal(message = "Native assets were not loaded")
    }
}

/**
 * Handles the events of the EventSub sockets: tracks the keepalive interval, subscribes once a
 * session is welcomed, switches to the reconnect socket, reopens dropped sockets with a growing
 * delay and forwards notifications to [producer]. Returns after closing [producer] when the
 * subscription fails with [EventSubException].
 */
internal suspend fun runSocket(
    eventSubConfig: EventSubConfig,
    httpClient: MessageChannel,
    socketRef: Ref.ObjectRef<WebSocket>,
    reconnectRef: Ref.ObjectRef<WebSocket?>,
    keepaliveMillis: Ref.LongRef,
    failedAttempts: Ref.IntRef,
    producer: ProducerScope<StreamEvent>,
    events: Channel<SocketEvent>
) {
    val socketUrl = eventSubConfig.socketUrl

    while (true) {
        // The wait is the keepalive plus 5 seconds of slack. For example, a welcome with 10
        // keepalive seconds gives 15,000 ms. Before any welcome, the value the caller set is used.
        val received = withTimeoutOrNull(keepaliveMillis.element + 5_000L) { events.receive() }

        if (received == null) {
            // no message within the keepalive window: replace the socket
            LogHub.adapter.logWarningToAll()
            // The stale socket is cancelled and then replaced. Its later events fail the socket
            // check below and are ignored.
            socketRef.element.cancel()
            socketRef.element = SocketConnectJob.createSocket(
                eventSubConfig,
                httpClient,
                socketUrl
            )
        } else if (received.socket == socketRef.element || received.socket == reconnectRef.element) {
            // Only events from the current socket or the pending reconnect socket are handled, so
            // a replaced socket can't trigger another reconnect.
            when (received) {
                is DroppedSocket -> {
                    // A dropped reconnect socket only clears the pending reconnect, and the main
                    // socket keeps running.
                    if (received.socket != reconnectRef.element) {
                        failedAttempts.element++
                        LogHub.adapter.logWarningToAll()
                        // The backoff grows by 2 seconds for each failure, capped at 30 seconds.
                        // Failure 1 waits 2,000 ms, failure 3 waits 6,000 ms, and failure 15 or
                        // more waits 30,000 ms. The counter resets only after a successful
                        // subscribe.
                        delay((failedAttempts.element * 2_000L).coerceAtMost(30_000L))
                        socketRef.element = SocketConnectJob.createSocket(
                            eventSubConfig,
                            httpClient,
                            socketUrl
                        )
                    } else {
                        reconnectRef.element = null
                    }
                }

                is TextSocketMessage -> {
                    val message = parseText(received.text)
                    when (message) {
                        is WelcomeMessage -> {
                            // The new keepalive takes effect from the next receive timeout.
                            keepaliveMillis.element = message.keepaliveSeconds * 1_000L
                            // Only a newly opened main socket subscribes. A welcomed reconnect
                            // socket skips subscribing and is promoted instead.
                            if (received.socket != reconnectRef.element) {
                                try {
                                    // The subscribe call runs on Dispatchers.IO, off the caller's
                                    // dispatcher.
                                    withContext(Dispatchers.IO) {
                                        eventSubConfig.subscribe(message.sessionId)
                                    }
                                    failedAttempts.element = 0
                                    LogHub.adapter.logInfoToAll(message.keepaliveSeconds)
                                } catch (e: EventSubException) {
                                    // An EventSubException ends the stream with that cause and
                                    // leaves the loop. An IOException only cancels the socket, the
                                    // loop goes on and failedAttempts is not reset.
                                    producer.close(e)
                                    return
                                } catch (e: IOException) {
                                    LogHub.adapter.logErrorToAll()
                                    socketRef.element.cancel()
                                }
                            } else {
                                // the reconnect socket was welcomed: it replaces the current one
                                socketRef.element.close(1000, "reconnected")
                                // From here, events from the promoted socket pass the
                                // current-socket check.
                                socketRef.element = received.socket
                                reconnectRef.element = null
                            }
                        }

                        is ReconnectMessage -> {
                            // The new socket runs alongside the current one, which stays until the
                            // reconnect socket's welcome arrives.
                            reconnectRef.element = SocketConnectJob.createSocket(
                                eventSubConfig,
                                httpClient,
                                message.url
                            )
                        }

                        is NotificationMessage -> {
                            val event = message.event
                            if (event != IgnoredEvent) {
                                // trySend does not suspend. If the channel is full or closed, the
                                // event is dropped.
                                producer.trySend(event)
                                if (event is ChatMessageEvent) {
                                    val bits = event.bits
                                    val alert = if (bits != null) {
                                        // This removes case-insensitive words made of letters
                                        // followed by digits. For example, "Cheer100 great stream"
                                        // becomes "great stream", and a message left blank gives a
                                        // null alert text.
                                        val text = Regex("(?i)\\b[a-z]+\\d+\\b").replace(event.text, "").trim()
                                        // The alert id is built from the chat message id, so the
                                        // same message always gives the same alert id.
                                        StreamAlert(
                                            StreamAlert.Kind.BITS,
                                            event.userName,
                                            bits,
                                            if (text.isBlank()) null else text,
                                            id = "bits-" + event.messageId
                                        )
                                    } else {
                                        null
                                    }
                                    if (alert != null) {
                                        producer.trySend(StreamAlertEvent(alert))
                                    }
                                }
                            }
                        }

                        is RevocationMessage -> {
                            LogHub.adapter.logWarningToAll()
                        }

                        // These need no action. Their arrival has already restarted the keepalive
                        // timeout.
                        KeepaliveMessage, is UnknownMessage -> Unit

                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
    }
}

/**
 * Any RuntimeException during parsing, such as malformed JSON or a root that isn't an object,
 * becomes UnknownMessage carrying the raw text.
 */
private fun parseText(raw: String): Any =
    try {
        val json: JsonObject = JsonParser.parseString(raw).asJsonObject
        val payload = StreamEventParser.objectOrNull(json, "payload")
        val metadata = StreamEventParser.objectOrNull(json, "metadata")
        // A missing metadata object or message_type gives null and falls to UnknownMessage.
        when (metadata?.let { StreamEventParser.stringOrNull(it, "message_type") }) {
            "session_welcome" -> {
                val session = payload?.let { StreamEventParser.objectOrNull(it, "session") }
                // A missing session id becomes an empty string and a missing timeout becomes 10
                // seconds.
                WelcomeMessage(
                    session?.let { StreamEventParser.stringOrNull(it, "id") } ?: "",
                    session?.let { StreamEventParser.intOrNull(it, "keepalive_timeout_seconds") } ?: 10
                )
            }

            "session_keepalive" -> KeepaliveMessage

            "notification" -> {
                val type = payload?.let { StreamEventParser.objectOrNull(it, "subscription") }
                    ?.let { StreamEventParser.stringOrNull(it, "type") } ?: ""
                // A missing event object is passed to parseEvent as an empty JsonObject along with
                // the subscription type.
                val event = payload?.let { StreamEventParser.objectOrNull(it, "event") } ?: JsonObject()
                NotificationMessage(type, StreamEventParser.parseEvent(event, type))
            }

            "session_reconnect" -> ReconnectMessage(
                payload?.let { StreamEventParser.objectOrNull(it, "session") }
                    ?.let { StreamEventParser.stringOrNull(it, "reconnect_url") } ?: ""
            )

            "revocation" -> {
                val subscription = payload?.let { StreamEventParser.objectOrNull(it, "subscription") }
                RevocationMessage(
                    subscription?.let { StreamEventParser.stringOrNull(it, "type") } ?: "",
                    subscription?.let { StreamEventParser.stringOrNull(it, "status") } ?: ""
                )
            }

            else -> UnknownMessage(raw)
        }
    } catch (_: RuntimeException) {
        UnknownMessage(raw)
    }
