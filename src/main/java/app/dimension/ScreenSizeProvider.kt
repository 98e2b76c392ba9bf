package app.dimension

import android.content.Context
import kotlin.math.max

/**
 * Answers every request with a square size whose side is the longer screen edge.
 */
class ScreenSizeProvider(val context: Context) : DimensionVisitor {

    override suspend fun visit(): Any {
        val displayMetrics = context.resources.displayMetrics
        // The longer side fills both axes, so the size is the same in portrait and landscape: a
        // 1080x2340 display gives 2340x2340.
        val dimension = PixelDimension(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size2(dimension, dimension)
    }

    /**
     * Equality follows the context alone, so two providers on one context count as the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is ScreenSizeProvider
                && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
