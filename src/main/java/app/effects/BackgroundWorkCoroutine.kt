/*
 * One suspend function object runs one of five jobs, chosen by the constructor used. Each
 * constructor packs its arguments into the shared owner, payload, size and index fields, and
 * invoke casts them back for its type, so the meaning of each field differs per type. Types 0 and
 * 1 log failures and return null instead of throwing, and type 1 returns the rendered bitmap.
 * Types 2 and 3 run until their flow ends or the scope is cancelled, and type 4 shares a countdown
 * with the other coroutines of its group.
 */
package app.effects

import android.graphics.Canvas
import app.layout.ComponentInstance
import app.live.stream.AuthToken
import app.live.stream.ChatAccount
import app.live.ui2.BackdropCatalog
import app.live.ui2.BackdropRenderer
import app.logging.AppLog
import app.render.OverlayStyle
import app.render.RenderTarget
import app.ui.CameraOverlayController
import com.dalnetix.lily.live.services.ChatService
import com.dalnetix.lily.live.services.YouTubeService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import java.util.concurrent.atomic.AtomicInteger

/**
 * Background coroutine bodies selected by [type]: template thumbnail (0), camera backdrop
 * bitmap (1), YouTube live updates (2), chat reconnection loop (3) and collecting one flow
 * of a merged group (4).
 */
internal class BackgroundWorkCoroutine private constructor(
    private val type: Int,
    private val owner: Any?,
    private val payload: Any?,
    private val size: Int,
    private val index: Int,
    private val flows: Array<Flow<*>>? = null
) : suspend (CoroutineScope) -> Any? {

    /**
     * Here size and index carry the thumbnail width and height that are passed to the renderer.
     */
    constructor(layoutEditor: EffectsPanelController, data: ComponentInstance, size: Int, index: Int) :
        this(0, layoutEditor, data, size, index)

    /**
     * Width and height are stored in size and index, and invoke doubles them.
     */
    constructor(width: Int, height: Int, overlay: CameraOverlayController, style: OverlayStyle) :
        this(1, overlay, style, width, height)

    constructor(service: YouTubeService) : this(2, null, service, 0, 0)

    constructor(chat: ChatService, account: ChatAccount) : this(3, chat, account, 0, 0)

    /**
     * The counter and channel are shared by every coroutine of one group, and each coroutine gets
     * its own index into flows.
     */
    constructor(flows: Array<Flow<*>>, index: Int, remaining: AtomicInteger, channel: k60.e_2) :
        this(4, remaining, channel, 0, index, flows)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (type) {
            0 -> {
                val layoutEditor = owner as EffectsPanelController
                val data = payload as ComponentInstance
                runCatching {
                    // A missing template returns null without logging.
                    val template = layoutEditor.getComposer().findTemplate(data.templateId) ?: return@runCatching null
                    TemplateThumbnailRenderer.loadThumbnailTemplate(
                        context = layoutEditor.activity,
                        tpl = template,
                        orientationComponentData = data.copy(),
                        canvas = layoutEditor.settings,
                        layout = layoutEditor.currentLayout(),
                        thumbWidth = size,
                        thumbHeight = this.index
                    )
                }.onFailure {
                    AppLog.error()
                }.getOrNull()
            }
            1 -> {
                val overlay = owner as CameraOverlayController
                val style = payload as OverlayStyle
                runCatching {
                    // Rendered at twice the requested size
                    val width = size * 2
                    val height = index * 2
                    // For a 100 by 50 request, the backdrop and the drawing target are 200 by 100.
                    val bitmap = BackdropRenderer.render(overlay.activity, BackdropCatalog.find(style.backdropId), width, height)
                    val renderer = com.bumptech.glide.c_2.n(overlay.renderSpecFor(style))
                    try {
                        renderer.draw(RenderTarget(Canvas(bitmap), width, height), 2.2f, com.facebook.appevents.i_2.e0())
                    } finally {
                        // The renderer is released whether or not draw throws.
                        renderer.release()
                    }
                    bitmap
                }.onFailure {
                    AppLog.error()
                }.getOrNull()
            }
            2 -> {
                val service = payload as YouTubeService
                // Without a broadcast id, nothing is observed.
                val broadcastId = service.eventData?.broadcastId ?: return Unit
                if (!service.broadcastState.isReady()) {
                    // Waits once for 2 s when not ready, then continues whether or not it has
                    // become ready.
                    delay(2000L)
                }
                // Suspends until the observed flow ends. flowOn moves only the upstream to IO, and
                // collectLatest cancels an unfinished onLiveUpdate when a newer update arrives.
                service.chatSessionManager.observe(service.youTube, broadcastId)
                    .flowOn(Dispatchers.IO)
                    .collectLatest { update -> service.onLiveUpdate(update) }
                Unit
            }
            3 -> {
                val chat = owner as ChatService
                val account = payload as ChatAccount
                var attempt = 0
                // Only cancellation ends the loop. While connected, it just rechecks every 10 s
                // and clears the failure count.
                while (scope.isActive) {
                    if (chat.isConnected()) {
                        delay(10000L)
                        attempt = 0
                    } else {
                        try {
                            chat.connectRequested = true
                            // A credential that is not an AuthToken throws ClassCastException,
                            // which is caught below and counted as a failed attempt.
                            chat.connect(6697, "oauth:" + (account.credential as AuthToken).accessToken)
                            AppLog.info()
                        } catch (e: CancellationException) {
                            throw e
                        } catch (e: Exception) {
                            // Counts consecutive failures until a later connected check resets the
                            // count. The wait is 1000 ms shifted by attempt clamped to 1..6, so
                            // attempt 1 waits 2000 ms, attempt 3 waits 8000 ms and attempt 9 still
                            // waits 64000 ms.
                            attempt++
                            AppLog.warn(attempt, e.message)
                            // Exponential backoff from 2 s up to 64 s
                            delay(1000L shl attempt.coerceIn(1, 6))
                        }
                    }
                }
                Unit
            }
            else -> {
                val remaining = owner as AtomicInteger
                val channel = payload as k60.e_2
                try {
                    // The finally block runs whether collection completes, throws or is cancelled,
                    // so every coroutine decrements the counter exactly once.
                    flows!![index].collect(m60.l(channel, index))
                } finally {
                    // The last finished flow closes the shared channel
                    if (remaining.decrementAndGet() == 0) {
                        // Only the decrement that reaches zero gets here, so this happens once per
                        // group.
                        channel.i(null)
                    }
                }
                Unit
            }
        }
    }
}
