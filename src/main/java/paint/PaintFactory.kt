package paint

import android.graphics.Paint

/**
 * Builds paints for the overlay and visualizer renderers.
 */
object PaintFactory {
    /**
     * A fill paint with the given flags and colour.
     */
    @JvmStatic
    fun create(flags: Int, color: Int): Paint = Paint(flags).apply { this.color = color }

    /** The error for a list that should be empty; [iterator] stands at its first element. */
    @JvmStatic
    fun unexpectedElement(iterator: Iterator<*>): Throwable = IllegalArgumentException("Unexpected element: ${iterator.next()}")
}
