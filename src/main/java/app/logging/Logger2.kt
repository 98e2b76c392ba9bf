package app.logging

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import app.bubble.overlay.TextMeasurer

/** Text helpers of the scene selector's small buttons. */
object Logger2 {
    /**
     * Lets the text shrink or grow to fit its view in two lines, between [minSp] and [maxSp] in steps of 1 px
     * (app.bubble.overlay.TextMeasurer), again whenever the view's width or text changes.
     */
    @JvmStatic
    fun applyTextSize(view: TextView, minSp: Int, maxSp: Int) {
        val metrics = view.resources.displayMetrics
        val minPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, minSp.toFloat(), metrics).toInt()
        val maxPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, maxSp.toFloat(), metrics).toInt()
        val measurer = TextMeasurer(view)
        view.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
            if (right - left != oldRight - oldLeft) view.post { measurer.fit(minPx, maxPx) }
        }
        view.doAfterTextChanged { view.post { measurer.fit(minPx, maxPx) } }
    }
}
