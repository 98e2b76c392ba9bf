/*
 * Opens the EventSub WebSocket and launches a block that works against it until the producer scope
 * closes. run builds a ChatMessage listener over a message channel and creates the first socket.
 * It then launches an AdAssetCoroutine that shares the socket, the timeout and the attempt counter
 * through Ref holders. The cleanup block registered on the scope closes whichever socket
 * webSocket.element holds at that moment. createSocket performs the upgrade request itself, on a
 * client derived from config.http.
 */
package app.live.events

import app.ads2.AdAssetCoroutine
import com.appodeal.ads.adapters.admobmediation.customevent.CustomEventUtils
import i60.CoroutineLauncher
import k60.ChannelProducerScope
import k60.MessageChannel
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealCall
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.`RealWebSocket$connect$1`
import listeners.TaggedListener
import java.net.ProtocolException
import java.util.Random
import ur.SortText

internal class SocketConnectJob(private val config: EventSubConfig) {

    suspend fun run(scope: ChannelProducerScope) {
        // The listener is built over this channel, and both are handed to the launched block.
        val messages: MessageChannel<ChatMessage> = SortText.createChannel(Int.MAX_VALUE, 6, null)
        val listener = ChatMessage(messages)

        // Ref holders let the launched block and the close block read and replace the same socket,
        // timeout and attempt count. A plain local val could not be reassigned from inside them.
        val webSocket = kotlin.jvm.internal.Ref.ObjectRef<RealWebSocket>()
        // The first socket is created before the launch, so neither block can see it unset.
        webSocket.element = createSocket(config, listener, config.socketUrl)

        val activeSocket = kotlin.jvm.internal.Ref.ObjectRef<okhttp3.WebSocket?>()
        val connectTimeoutMs = kotlin.jvm.internal.Ref.LongRef()
        // The timeout starts at 30 000 ms, and connectAttempts starts at 0.
        connectTimeoutMs.element = 30_000L
        val connectAttempts = kotlin.jvm.internal.Ref.IntRef()
        CoroutineLauncher.launch(
            scope,
            null,
            null,
            AdAssetCoroutine(
                connectTimeoutMs = connectTimeoutMs,
            webSocket = webSocket,
            config = config,
            activeSocket = activeSocket,
            connectAttempts = connectAttempts,
            scope = scope,
            messageChannel = messages,
            listener = listener,
            null
            ),
            3
        )

        CustomEventUtils.awaitCloseSafely(scope) {
            // 1000 is the WebSocket normal-closure code. Clearing activeSocket leaves no socket
            // held there after close.
            webSocket.element.close(1000, null)
            activeSocket.element = null
        }
    }

    /**
     * Builds the request from url alone, so a fresh socket can be made for any URL passed in.
     */
    fun createSocket(config: EventSubConfig, listener: ChatMessage, url: String): RealWebSocket {
        val builder = Request.Builder()
        builder.k(url)
        val request = builder.b()

        val webSocket = RealWebSocket(
            TaskRunner.i,
            request,
            listener,
            Random(),
            0,
            config.http.B,
        )

        // If a Sec-WebSocket-Extensions header is found, the socket receives a ProtocolException
        // and is returned without any call being started.
        if (request.b("Sec-WebSocket-Extensions") != null) {
            webSocket.e(
                ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"),
                null
            )
            return webSocket
        }

        // The socket's client is rebuilt from config.http with a TaggedListener and
        // RealWebSocket.v applied, which leaves the shared client unchanged.
        val clientBuilder: OkHttpClient.Builder = config.http.e()
        val tagger: EventListener = EventListener.a
        clientBuilder.e = TaggedListener(tagger, 19)
        clientBuilder.c(RealWebSocket.v)
        val client = OkHttpClient(clientBuilder)

        val requestBuilder: Request.Builder = request.c()
        // These form the WebSocket handshake: version 13, the socket's own key, and a request for
        // permessage-deflate compression.
        requestBuilder.e("Upgrade", "websocket")
        requestBuilder.e("Connection", "Upgrade")
        requestBuilder.e("Sec-WebSocket-Key", webSocket.f)
        requestBuilder.e("Sec-WebSocket-Version", "13")
        requestBuilder.e("Sec-WebSocket-Extensions", "permessage-deflate")
        val upgradeRequest = requestBuilder.b()

        // The third argument marks the call as a WebSocket call. The handshake outcome reaches the
        // socket through the RealWebSocket callback, not through the returned object.
        val call = RealCall(client, upgradeRequest, true)
        webSocket.g = call
        call.c0(`RealWebSocket$connect$1`(webSocket, upgradeRequest))
        return webSocket
    }
}
