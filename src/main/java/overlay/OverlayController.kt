package overlay

import android.graphics.Bitmap
import com.dalnetix.lily.live.streams.api.devices.APPCameraView

/**
 * The camera live's scrolling text (a text overlay whose model is animated): the text's picture [bitmap], drawn over
 * the frames of [cameraView] at a point of the frame that app.live.ui2.FrameOverlayScrollJob moves along.
 */
class OverlayController(private val cameraView: APPCameraView, private val bitmap: Bitmap) {
    /** Set once the text was drawn (the scroll job sets it after each draw). */
    var hasDrawn = false

    /** The sprite that shows the text; made on the first draw. */
    var sprite: AlertSprite? = null
        private set

    /** The text's height in pixels. */
    fun renderedHeight(): Int = bitmap.height

    /** How far the text reaches along the scroll (its width in pixels). */
    fun scrollExtent(): Int = bitmap.width

    /** Draws the text with its top left corner at [x], [y] of the frame (in the frame's pixels). */
    fun drawAt(x: Int, y: Int) {
        val frame = checkNotNull(cameraView.frameSize) { "no frame size" }
        val current = sprite ?: AlertSprite(bitmap).also {
            sprite = it
            cameraView.addOverlay(it)
        }
        current.setAnchor((x + bitmap.width / 2f) / frame.width, (y + bitmap.height / 2f) / frame.height)
    }

    /** Takes the text off the frames. */
    fun release() {
        sprite?.let { cameraView.removeOverlay(it) }
        sprite = null
    }
}
