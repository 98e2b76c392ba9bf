// Stand-in for a player's playback-info update message (an ExoPlayer internal under another name; no library
// serves it) that app.events.EventRunnable kind 13 applies: the acks it carries, its discontinuity and the new
// state (a player.PlayerStateSnapshot).
package playback

class DispatchEvent(
    @JvmField val operationAcks: Int,
    @JvmField val positionDiscontinuity: Boolean,
    @JvmField val discontinuityReason: Int,
    @JvmField val playbackInfo: Any?,
)
