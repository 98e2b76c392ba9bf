/*
 * One Function1 whose behaviour is picked by kind, with target, extra and number reused
 * differently in each case. Kind 2 lays out the held text at a trial text size and measures the
 * result. Kind 0 fills the query of an archive listing request. Any other kind marks a tapped
 * chip, stores number as compressShortSide and rebuilds the player. The secondary constructor
 * always builds kind 2 from a measurer, a text holder and a width.
 */
package app.live.stream

import android.text.StaticLayout
import android.view.View
import android.widget.LinearLayout
import app.di.TextHolder
import app.bubble.overlay.TextMeasurer
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import http.HttpRequestBuilder

class ActionLambda(
    val target: Any?,
    val number: Int,
    val extra: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    constructor(target: TextMeasurer, extra: TextHolder, index: Int) :
        this(target, index, extra, 2)

    override fun invoke(p1: Any?): Any? = when (kind) {
        2 -> {
            val target = this.target as TextMeasurer
            val extra = this.extra as TextHolder
            val textSize = p1 as Float
            val resolved = target.textPaint
            // The measurer's paint is copied into its shared textPaint before the size is
            // overridden, so each call starts from the same settings.
            resolved.set(target.paint)
            resolved.textSize = textSize
            val source = extra.text
            // Here number is the layout width given to StaticLayout.Builder.
            val layout = StaticLayout.Builder.obtain(source, 0, source.length, resolved, this.number)
                .setIncludePad(target.includeFontPadding)
                .setLineSpacing(target.lineSpacingExtra, target.lineSpacingMultiplier)
                .setBreakStrategy(StaticLayout.BREAK_STRATEGY_SIMPLE)
                .setHyphenationFrequency(StaticLayout.HYPHENATION_FREQUENCY_NONE)
                .build()
            TextMeasurer.measure(layout, 2)
        }
        0 -> {
            val uid = this.target as String
            val cursor = this.extra as String?
            (p1 as HttpRequestBuilder).apply {
                param("user_id", uid); param("type", "archive")
                param("sort", "time"); param("first", this@ActionLambda.number.toString())
                if (cursor != null) param("after", cursor)
            }
            Unit
        }
        else -> {
            val self = this.target as VideoEditSimpleActivity
            val rowHost = this.extra as LinearLayout
            val chip = p1 as View
            self.compressShortSide = this.number
            // Every child of the row is deselected first, so only the tapped chip ends up
            // selected.
            for (idx in 0 until rowHost.childCount) rowHost.getChildAt(idx).isSelected = false
            chip.isSelected = true
            self.rebuildPlayer()
            self.refreshEffectChips()
            Unit
        }
    }
}
