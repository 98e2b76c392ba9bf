/*
 * An AccountManager2 style backed by a CustomBrush with a fixed alpha. Its duration is always
 * ActionCallback.Default.unspecified.
 */
package ui.style

import app.color.ActionCallback
import app.color.Brush
import app.color.CustomBrush

class BrushStyle(
    @JvmField val value: CustomBrush,
    override val alpha: Float
) : AccountManager2 {

    override val durationMillis: Long
        get() = ActionCallback.Default.unspecified

    override fun brush(): Brush = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        // compareTo treats NaN as equal to NaN and keeps 0.0 and -0.0 apart. This matches the
        // float hashCode used in hashCode.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
