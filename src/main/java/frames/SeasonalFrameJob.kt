package frames

import android.graphics.BitmapFactory
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import overlay.AlertSprite

/**
 * Kind 1: the seasonal frame picked in the camera live's effects panel (app.live.ui2.CameraLiveAction kind 3), the
 * drawable [frame], goes over the whole picture as the screen's gift sprite, in place of the one shown before
 * (a frame that can't be read leaves the old one).
 */
class SeasonalFrameJob(
    private val activity: CameraLiveActivity,
    private val frame: Int,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val bitmap = runCatching { BitmapFactory.decodeResource(activity.resources, frame) }.getOrNull() ?: return Unit
        val sprite = AlertSprite(bitmap)
        sprite.setPosition(-1, -1)
        sprite.setScale(1.0f, if (activity.resources.configuration.orientation == 2) -6 else -7)
        val cameraView = activity.getBinding<CameraLiveBinding>().cameraView
        activity.giftSprite?.let { cameraView.removeOverlay(it) }
        cameraView.addOverlay(sprite)
        activity.giftSprite = sprite
        return Unit
    }
}
