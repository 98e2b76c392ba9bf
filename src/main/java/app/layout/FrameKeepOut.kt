package app.layout

import kotlin.math.max
import kotlin.math.min

/** A keep-out band in frame pixels: [topEdge]/[bottomEdge] mark where the chrome ends. */
data class FrameKeepOut(val topEdge: Float, val bottomEdge: Float) {

    val isUnbounded: Boolean get() = topEdge <= 0f && bottomEdge == Float.MAX_VALUE

    /** Moves one layer's box vertically so it stays clear of the top and bottom bands. Boxes
     *  taller than half the frame are left alone, and the horizontal position is never touched. */
    fun clipLayer(box: PlacedBox, frameWidth: Float, frameHeight: Float): PlacedBox {
        if (isUnbounded) return box
        // Extra margin beyond each band: 2.2% of the frame's short side (0.86 of that on
        // portrait frames), scaled by 0.8.
        val landscape = frameWidth >= frameHeight
        // On a 1080x1920 portrait frame: 1080 * 0.022 * 0.86 * 0.8 ≈ 16.3 px of margin.
        val ctaM = minOf(frameWidth, frameHeight) * 0.022f * (if (landscape) 1f else 0.86f) * 0.8f
        // A zero or negative frame height is left alone, since every half-frame test below would
        // be meaningless.
        if (frameHeight <= 0f || box.height > frameHeight / 2f) return box
        // A box in the lower half is pushed up above the bottom band; one in the upper half down below the top band.
        if (box.centerY() >= frameHeight / 2f && bottomEdge < frameHeight && box.bottom() > bottomEdge - ctaM) {
            // The result never goes above y = 0 and never goes below the box's own position or the
            // frame midline, so only an upward move happens.
            return PlacedBox.copy(box, box.left, max(bottomEdge - ctaM - box.height, max(min(box.top, frameHeight / 2f), 0f)), 1)
        }
        return if (box.centerY() < frameHeight / 2f && topEdge > 0f && box.top < topEdge + ctaM)
            // Pushed down at most to the point where the box's bottom is on the midline, and never
            // past the frame's bottom edge.
            PlacedBox.copy(box, box.left, min(topEdge + ctaM, min(max(box.top, frameHeight / 2f - box.height), frameHeight - box.height)), 1)
        else box
    }

    companion object {
        /** No bands; nothing is clipped. */
        val UNBOUNDED = FrameKeepOut(topEdge = 0f, bottomEdge = Float.MAX_VALUE)
    }
}
