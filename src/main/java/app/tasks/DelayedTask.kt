package app.tasks

import app.callbacks2.MainHandlerHolder

/**
 * Work posted to run later, by kind. Kind 18: once the video editor's overlay presentation stopped
 * (app.mraid.DispatchingFunction kind 2), its overlays and tool row are brought up to date.
 */
class DelayedTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as MainHandlerHolder).refreshAfterChange()
    }
}
