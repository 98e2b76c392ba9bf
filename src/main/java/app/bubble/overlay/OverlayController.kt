/*
 * Runs the bubble's overlays during a stream: a floating chat window, a moderation panel, a live
 * banner and a toast policy. Chat lines collect in result, and the timing fields feed getTimes.
 * The pending map decides in updateListener whether the current projection source carries a
 * listener config. Scene state is read from host.service on each call, and reset tears everything
 * down and zeroes the timers.
 */
package app.bubble.overlay

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.dashboard.FloatingWindow
import app.camera.MediaProjectionSource
import app.dispatch5.TaggedDispatcher
import app.effects.SwitchFunction
import app.live.dialog2.LiveActionDispatcher
import app.scene.ChatEvent
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert
import com.dalnetix.lily.live.services.DashTextSender
import settings.ListenerConfig
import callback.Callback2
import monitor.KickRepository
import io.sentry.metrics.c_2
import app.menu.MenuPresenter

class OverlayController(
        val context: Context,
        private val windowManager: WindowManager,
        private val overlayType: Int,
        val host: DashTextSender
) {
    /**
     * Main-looper handler; reset removes taskRunner callbacks from it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val messageBuffer = TaggedDispatcher(17)
    /**
     * While non-empty and a projection source exists, updateListener keeps a listener config
     * attached to that source's compositor.
     */
    val pending = mutableMapOf<String, PendingSong>()
    /** The bubble's chat, oldest first: what its chat overlay shows (DeferredAction kind 0 hands it over). */
    @JvmField
    val result = ArrayList<LiveChatModel>()
    val chatOverlay = FloatingWindow(context,
            windowManager,
            overlayType,
            DeferredAction(this, 0),
            host::openChat)
    val moderationPanel =
            ModerationPanel(context,
                    windowManager,
                    overlayType,
                    host::toggleBeRightBack,
                    DeferredAction(this, 1),
                    DeferredAction(this, 2))
    val toastPolicy = KickRepository(context, SwitchFunction(this, 16)).apply {
        choice = ChoiceClickListener(this@OverlayController.context, LiveActionDispatcher(this, 7))
    }
    val taskRunner = c_2(this, 29)
    /**
     * Timer fields hold elapsedRealtime values; 0 means unset, and a waitingLimit of 0 means the
     * wait has no limit.
     */
    var liveStartTime = 0L
    var waitingStart = 0L
    var waitingLimit = 0L

    var panel: OverlayPanel? = null
    var layout: ConstraintLayout? = null
    var active = false
    var alert: StreamAlert? = null
    var alertTime = 0L
    var suppressed = false

    var player: MediaProjectionSource? = null

    /** The live banner's ticker state (taskRunner): the last upload-rate sample, the break's start and whether the long wait was nudged. */
    var lastSampleMs = 0L
    var brbStartMs = 0L
    var nudged = false
    /**
     * The banner's action starts the live game through startLive.
     */
    val banner = LiveBanner(context, windowManager, overlayType) { startLive() }

    /** A timed wait ran out: the game goes live. */
    fun onWaitExpired() = startLive()

    /**
     * True only when a scene controller exists and it is either live or in WAITING.
     */
    fun isWaitingOrLive(): Boolean {
        val scene = host.service.sceneController
        return scene != null && (scene.isLive() || scene.sceneFlow.value == ChatEvent.WAITING)
    }

    /**
     * Returns elapsed and remaining milliseconds, with -1 as remaining when there is no limit or
     * no wait. For example, waitingStart 10000, waitingLimit 30000 and now 45000 give 35000
     * elapsed, and the remaining -5000 is clamped to 0.
     */
    fun getTimes(): Pair<Long, Long> {
        val now = SystemClock.elapsedRealtime()
        val service = host.service
        return when {
            service.sceneController?.sceneFlow?.value == ChatEvent.WAITING && waitingStart > 0L -> {
                val waitingElapsed = now - waitingStart
                var waitingRemaining = -1L
                if (waitingLimit > 0L) {
                    waitingRemaining = waitingLimit - waitingElapsed
                    if (waitingRemaining < 0L) {
                        waitingRemaining = 0L
                    }
                }
                waitingElapsed to waitingRemaining
            }
            // Live time counts only once liveStartTime has been set; nothing is counted down here.
            service.sceneController?.isLive() == true && liveStartTime > 0L -> {
                (now - liveStartTime) to -1L
            }
            else -> {
                // Neither waiting with a start time nor live with one: nothing elapsed and no
                // countdown.
                0L to -1L
            }
        }
    }

    fun sendMessage(username: String?, message: String?) {
        val cleanMessage = message?.trim().orEmpty()
        val displayName = username?.trim().orEmpty()
        // Nothing is added when the service is not live or the message is empty after trimming; a
        // null name becomes an empty string.
        if (!host.service.isLive || cleanMessage.isEmpty()) {
            return
        }
        result += LiveChatModel(displayName, null, cleanMessage)
    }

    /**
     * The wait timers and panel are cleared first. showGame and the done text follow only while
     * the scene is still in WAITING.
     */
    fun startLive() {
        waitingLimit = 0L
        waitingStart = 0L
        moderationPanel.hide()

        val service = host.service
        if (service.sceneController?.sceneFlow?.value == ChatEvent.WAITING) {
            service.showGame()
            host.sendText(context.getString(R.string.game_live_waiting_done))
        }
    }

    /**
     * pending is cleared before updateListener so that call takes the empty branch, detaching the
     * config and dropping player.
     */
    fun reset() {
        active = false
        mainHandler.removeCallbacks(taskRunner)
        banner.hide()
        toastPolicy.dismiss()
        panel?.dismiss()
        moderationPanel.hide()
        result.clear()
        pending.clear()
        updateListener()
        liveStartTime = 0L
        waitingStart = 0L
        waitingLimit = 0L
    }

    /**
     * When the source changes, the old player's config is nulled before a fresh one goes on the
     * new source, so the previous source does not keep the listener.
     */
    fun updateListener() {
        val camera = host.service.projectionSource
        if (pending.isEmpty() || camera == null) {
            player?.renderer?.compositorState?.config = null
            player = null
        } else {
            if (player != camera) {
                player?.renderer?.compositorState?.config = null
            }
            player = camera
            camera.renderer.compositorState.config = ListenerConfig().apply {
                listener = Callback2(ToastCallback(this@OverlayController, 1), 23)
                threshold = 480
                timeout = 500L
            }
        }
    }

    /**
     * Without a scene or while not live, only the moderation actions are shown, or a notice if
     * there are none. Otherwise a pin or unpin entry, chosen by isPinnedFrom with null text
     * treated as empty, goes first.
     */
    fun showPinMenu(anchor: View, username: String?, message: String?, moderation: List<MenuAction>) {
        val service = host.service
        val scene = service.sceneController
        if (scene == null || !service.isLive) {
            if (moderation.isEmpty()) {
                host.sendText(context.getString(R.string.game_live_pin_inactive))
            } else {
                MenuPresenter.show(moderation, context, anchor, overlayType)
            }
            return
        }

        val pinned = scene.isPinnedFrom(username.orEmpty(), message.orEmpty())
        MenuPresenter.show(listOf(MenuAction(if (pinned) R.string.game_live_unpin_chat else R.string.game_live_pin_chat, FacebookRepository(pinned, scene, this, username, message))) + moderation, context, anchor, overlayType)
    }
}
