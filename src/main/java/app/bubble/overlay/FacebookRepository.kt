package app.bubble.overlay

import app.live.overlay.LiveSceneController
import app.live.overlay.PinnedMessage

/**
 * The pin entry of the game live bubble's chat menu (OverlayController.showPinMenu): pins the
 * message of [name] on the stream's scene, truncated as the scene compares pins, or takes the pin
 * down when it is the one [pinned]; [owner] is the bubble whose menu offered it.
 */
class FacebookRepository(
    private val pinned: Boolean,
    private val scene: LiveSceneController,
    private val owner: OverlayController,
    private val name: String?,
    private val text: String?,
) : () -> Unit {
    override fun invoke() {
        val body = LiveSceneController.CustomEventTruncation.truncate(140, text.orEmpty())
        scene.pinnedMessageHolder = if (pinned || body == null) {
            null
        } else {
            // Pinned until it is taken down or another message is pinned.
            PinnedMessage(System.currentTimeMillis(), LiveSceneController.CustomEventTruncation.truncate(28, name.orEmpty()) ?: "", body, Long.MAX_VALUE)
        }
        scene.onPinnedChanged()
    }
}
