package app.tasks

import app.callbacks2.MainHandlerHolder
import app.live.jobs.OverlayController

/**
 * Work posted to run later, by kind. Kind 18: once the video editor's overlay presentation stopped
 * (app.mraid.DispatchingFunction kind 2), its overlays and tool row are brought up to date. Kind 19: the live's
 * quality nudge (app.live.jobs.OverlayController) has shown 30 s unanswered: it goes, as a dismissal.
 */
class DelayedTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 19) {
            val nudge = target as OverlayController
            val onDismiss = nudge.service
            nudge.hide()
            onDismiss?.invoke()
            return
        }
        (target as MainHandlerHolder).refreshAfterChange()
    }
}
