package delayed

import android.widget.ImageView
import app.binding.OverlayBinding
import com.dalnetix.lily.live.services.BaseServiceWrapper
import com.dalnetix.lily.live.services.LiveStreamService

/**
 * Kind 23 of the merged runnable app.media.DelayedRefresh as ads.ActionTask kind 3 posts it: five seconds after a tap
 * showed an overlay's close and expand buttons, they are hidden again while still shown.
 */
class DelayedRefresh(val binding: OverlayBinding, val service: LiveStreamService, val kind: Int) : Runnable {
    override fun run() {
        val close = binding.primaryView as ImageView
        if (close.visibility == 0) {
            BaseServiceWrapper.setViewsVisible(false, close, binding.secondaryView as ImageView)
        }
    }
}
