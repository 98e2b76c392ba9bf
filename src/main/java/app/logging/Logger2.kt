package app.logging

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/** Text helpers of the scene selector's small buttons. */
object Logger2 {
    /** Lets the text shrink or grow to fit its view, between [minSp] and [maxSp] in steps of 1 sp. */
    @JvmStatic
    fun applyTextSize(view: TextView, minSp: Int, maxSp: Int) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, minSp, maxSp, 1, TypedValue.COMPLEX_UNIT_SP)
    }
}
