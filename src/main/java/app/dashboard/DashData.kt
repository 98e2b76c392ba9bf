package app.dashboard

import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.StreamAlert

/**
 * The snapshot of the live that the dashboard pages render (ChatSession.buildState builds it from
 * the service). The fullest of the shapes the dashboard files use: the pages' names, with the
 * builder's extra fields (peak, unlimitedBitrate, exposure).
 */
data class DashData(
    val isLive: Boolean,
    /** How long the live has run, in ms. */
    val timerMs: Long,
    val viewers: Int,
    val peak: Int,
    val accountName: String,
    val avatarUrl: String?,
    val platform: String,
    val unlimitedBitrate: Boolean,
    val cameraOn: Boolean,
    val chatMode: ChatMode,
    val overlayCount: Int,
    /** Overlays on screen: 0 while the overlays' master switch is off. */
    val overlaysShown: Int,
    val musicTitle: String?,
    val voiceLabel: String?,
    val voiceLocked: Boolean,
    val muted: Boolean,
    val exposure: Float,
    val scene: Scene,
    /** How long the current scene has been showing, in ms. */
    val sceneElapsedMs: Long,
    /** ms left of a timed waiting scene; negative when it waits for a tap. */
    val waitingUntilMs: Long,
    /** Whether chat messages can be sent from the dashboard. */
    val canInteract: Boolean,
    val chatMessages: List<LiveChatModel>,
    val alert: StreamAlert?,
    val network: NetworkStats,
    val device: DeviceStats,
)
