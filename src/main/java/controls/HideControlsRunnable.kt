package controls

import android.view.View
import app.binding.CameraOverlayBinding
import com.dalnetix.lily.live.services.BaseServiceWrapper
import com.dalnetix.lily.live.services.LiveStreamService
import java.util.Arrays

/**
 * Hides the camera overlay's controls again, five seconds after a tap showed them (ads.ActionTask kind 2): the first
 * three of [views], the ones that tap shows.
 */
class HideControlsRunnable(
    val binding: CameraOverlayBinding,
    val service: LiveStreamService,
    val views: Array<View>,
) : Runnable {
    override fun run() {
        BaseServiceWrapper.setViewsVisible(false, *Arrays.copyOf(views, 3))
    }
}
