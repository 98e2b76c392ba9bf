/*
 * Runnable whose kind picks one of two hide steps. Kind 0 cancels any running animation on each
 * root child except the close button and chronometer, then starts a hide animation on it. Any
 * other kind clears isAnimating and, only when notifyService is set, tells the service and
 * refreshes a preview controller if there is one.
 */
package com.dalnetix.lily.live.services

import anim.ViewAnimations
import com.dalnetix.lily.live.R

class ControlsVisibilityTask(
    val panel: LiveControlsPanel,
    val notifyService: Boolean,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // Hide every control except the close button and the chronometer.
                val childCount = panel.binding.root.childCount
                val root = panel.binding.root
                for (i in 0 until root.childCount) {
                    val child = root.getChildAt(i)
                    if (child.id != R.id.btnClose && child.id != R.id.chronometer) {
                        ViewAnimations.cancelAnimation(child)
                        val duration = panel.animDuration
                        // isLast is true only at index childCount - 2; with 6 children that is
                        // index 4, not the final child.
                        val isLast = i == childCount - 2
                        panel.animateView(child, false, duration, notifyService, isLast)
                    }
                }
            }
            else -> {
                panel.isAnimating = false
                if (notifyService) {
                    val service = panel.service
                    service.onControlsHidden()
                    service.streamSession().previewController?.refresh()
                }
            }
        }
    }
}
