package app.effects

import app.layout.PlacedBox

/**
 * Result of snapping a box: its new position and any guide lines to draw.
 */
data class Snap(
        /** Box position after snapping. */
        val box: PlacedBox,
        /** X of the vertical guide line, or null. */
        val guideX: Float?,
        /** Y of the horizontal guide line, or null. */
        val guideY: Float?
)
