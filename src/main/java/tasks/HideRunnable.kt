package tasks

import app.live.ui2.PillOverlayView

/**
 * The focus pill's hide step, posted by [PillOverlayView] (the role app/gam/ActionRunner's kind 28 ran): the
 * ring fades out.
 */
class HideRunnable(
    private val view: PillOverlayView,
    @Suppress("unused") private val kind: Int,
) : Runnable {
    override fun run() {
        view.fadeOutRing()
    }
}
