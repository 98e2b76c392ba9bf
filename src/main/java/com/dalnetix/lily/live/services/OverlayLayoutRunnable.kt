/*
 * Deferred overlay work chosen by action. Code 0 only marks the overlay ready. Any other value
 * positions each overlay child except the close button and the chronometer toward the side of the
 * screen where the window sits.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R

class OverlayLayoutRunnable(val overlay: OverlayWindowController, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                overlay.isReady = true
            }

            else -> {
                val service = overlay
                val childCount = service.binding().root.childCount
                val overlayRoot = service.binding().root
                val numChildren = overlayRoot.childCount
                for (i in 0 until numChildren) {
                    val child = overlayRoot.getChildAt(i)
                    if (child.id == R.id.btnClose || child.id == R.id.chronometer) {

                    } else {
                        val gravity = service.gravity
                        val lpX = service.layoutParams?.x ?: 0
                        // The window counts as on the right when its x position passes half the
                        // screen width. For example, a width of 1080 gives a threshold of 540, so
                        // x 600 is on the right. Missing layout params give x 0, which means the
                        // left side.
                        val screenThreshold = service.displayMetrics.widthPixels / 2
                        // This is true only for the second-to-last child, counted over all
                        // children including the skipped ones.
                        val isLastTwo = i == childCount - 2

                        val showOnRight = lpX > screenThreshold
                        service.layoutChild(child, true, gravity, showOnRight, isLastTwo)
                    }
                }
            }
        }
    }
}
