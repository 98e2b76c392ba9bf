/*
 * Maps layout templates and string keys to a BackdropKind. pickStyle reads the colour of a
 * template's first non-transparent Rect or Shape fill and chooses by alpha, luminance and red
 * versus blue, while styleForKey spreads keys over the enabled kinds by hash.
 */
package app.live.ui2

import app.layout.ArgbColor
import app.layout.ComponentTemplate
import app.layout.Fill
import app.layout.FlagStore
import app.layout.KeyRef
import app.layout.Linear
import app.layout.Rect
import app.layout.Shape
import app.layout.Solid
import app.layout.TransparentFill

object StyleResolver {

    /**
     * Built once, on first use of the object; if no kind is enabled the list is empty and
     * styleForKey throws ArithmeticException from floorMod by zero.
     */
    val filteredStyles = ArrayList<BackdropKind>(BackdropKind.values().filter { it.enabled })

    fun pickStyle(template: ComponentTemplate): BackdropKind {
        var fill: Fill? = null
        for (layer in template.layers) {
            val candidate = when (layer) {
                is Rect -> layer.fill
                is Shape -> layer.fill
                else -> null
            }
            // Only the first qualifying layer counts; every later layer is ignored.
            if (candidate != null && candidate !is TransparentFill) {
                fill = candidate
                break
            }
        }

        val argb: Int? = when (fill) {
            is Solid -> when (val c = fill.color) {
                is ArgbColor -> c.argb
                is KeyRef -> c.fallback
                else -> null
            }
            is Linear -> when (val c = fill.from) {
                is ArgbColor -> c.argb
                is KeyRef -> c.fallback
                else -> null
            }
            is FlagStore, TransparentFill, null -> null
        }
        // A gradient contributes only its start colour, and a KeyRef its fallback; any other
        // colour, or no fill, leaves argb null and yields CITY.
        if (argb != null) {
            val a = argb ushr 24
            if (a >= 128) {
                val r = (argb shr 16) and 0xFF
                val g = (argb shr 8) and 0xFF
                val b = argb and 0xFF
                // Example: opaque pure red 0xFFFF0000 gives lum 0.2126, below 0.6, and r 255 beats
                // b 0, so MIST; opaque white gives lum 1.0, so CITY.
                val lum = (0.2126f * r + 0.7152f * g + 0.0722f * b) / 255f
                if (lum >= 0.6f) return BackdropKind.CITY   // bright panel -> city
                return if (r > b) BackdropKind.MIST else BackdropKind.LAKE
            }
        }
        return BackdropKind.CITY
    }

    fun styleForKey(key: String): BackdropKind {
        // floorMod keeps the index within 0 until size even when hashCode is negative, and the
        // same key always maps to the same kind.
        val idx = Math.floorMod(key.hashCode(), filteredStyles.size)
        return filteredStyles[idx]
    }
}
