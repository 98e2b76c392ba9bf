/*
 * Builds a random source, seeded from the click area's seed when it has one so the same area
 * repeats its draws, and lets the distribution pick the point.
 */
package clickpoint

import android.graphics.PointF
import java.util.Random
import ui.action.ClickArea

object ClickPointSampler {
    private val default = PointF(0.5f, 0.7f)

    fun sample(clickArea: ClickArea, distribution: ClickDistribution): PointF {
        val random = clickArea.seed?.let { Random(it.toLong()) } ?: Random()
        return distribution.sample(random, clickArea)
    }
}
