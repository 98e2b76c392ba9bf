package app.bubble.overlay

import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView
import app.di.TextHolder
import app.live.stream.ActionLambda

/**
 * Fits a text view's text to its width at the largest size between two bounds that keeps it within two
 * lines: each trial size is laid out by app.live.stream.ActionLambda kind 2 and judged by [measure].
 */
class TextMeasurer(val view: TextView) {
    /** The paint of the trials, reset from [paint] for each. */
    val textPaint = TextPaint()
    val paint: TextPaint get() = view.paint
    val includeFontPadding: Boolean get() = view.includeFontPadding
    val lineSpacingExtra: Float get() = view.lineSpacingExtra
    val lineSpacingMultiplier: Float get() = view.lineSpacingMultiplier

    /** Sets the largest size from [maxPx] down to [minPx], in 1 px steps, whose layout fits; [minPx] when none does. */
    fun fit(minPx: Int, maxPx: Int) {
        val width = view.width - view.compoundPaddingLeft - view.compoundPaddingRight
        if (width <= 0) return
        val trial = ActionLambda(this, TextHolder(view.text.toString()), width)
        var size = maxPx
        while (size > minPx && trial(size.toFloat()) != true) size--
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    companion object {
        /** Whether [layout] keeps within [maxLines] lines. */
        @JvmStatic
        fun measure(layout: StaticLayout, maxLines: Int): Boolean = layout.lineCount <= maxLines
    }
}
