package com.dalnetix.lily.live.services

import android.view.MotionEvent
import android.view.View

/**
 * Touch listener for the mini player:
 * - Dragging moves the player down (or right in landscape), never back past its origin
 * - Releasing past the threshold hides the player
 * - The player then animates back to its original position
 */
class DragTouchListener2(
    private val dragger: CancelableTask,
) : View.OnTouchListener {

    private var startY = 0f
    private var startX = 0f

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        val rootContainer = dragger.rootView
        val isLandscape = dragger.isLandscape()

        when (e.actionMasked) {
            // Raw screen coordinates are used so that moving the view does not shift the origin.
            MotionEvent.ACTION_DOWN -> {
                startY = e.rawY
                startX = e.rawX
            }

            MotionEvent.ACTION_MOVE -> {
                if (isLandscape) {
                    val deltaX = e.rawX - startX
                    // Negative deltas are clamped to 0, so the player never moves up or left of
                    // where it started.
                    rootContainer.translationX = if (deltaX < 0f) 0f else deltaX
                } else {
                    val deltaY = e.rawY - startY
                    rootContainer.translationY = if (deltaY < 0f) 0f else deltaY
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val currentTranslation = if (isLandscape) rootContainer.translationX else rootContainer.translationY
                // Both orientations use the same 80 dp threshold.
                val threshold = if (isLandscape) dragger.viewFactory.dp(80) else dragger.viewFactory.dp(80)
                // Only a drag strictly farther than the threshold hides the player.
                if (currentTranslation > threshold) {
                    dragger.hide(withSlide = true)
                }

                // The player animates back to its origin on every release or cancel, whether or
                // not it was hidden.
                rootContainer.run {
                    animate()
                        .translationY(0f)
                        .translationX(0f)
                        .setDuration(160)
                        .start()
                }
            }

            else -> return true
        }

        // Every event is consumed, including ones no branch handles.
        return true
    }
}
