package app.dispatch6

import android.graphics.Rect
import android.view.View
import app.binding.AdvancedPanelBinding
import app.livestream.callbacks.MultiTypeCallback

/*
 * One role of the R8-merged runnable app/dispatch6/DispatchRunnable.kt (same class name), which waits in
 * build-excludes.txt: kind 6, which app/audio/MultiLayoutChangeListener's panel kind posts once the schedule form's
 * advanced section is laid out. When the merged file comes in, this file goes.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            6 -> {
                val frag = (target as MultiTypeCallback).target as AdvancedPanelBinding
                val scroll = frag.scrollForm
                val advSection = frag.sectionAdvanced
                if (advSection.isAttachedToWindow
                    && frag.layoutAdvanced.visibility == View.VISIBLE) {
                    val rect = Rect()
                    advSection.getDrawingRect(rect)
                    scroll.offsetDescendantRectToMyCoords(advSection, rect)
                    val bottom = scroll.getHeight() - scroll.getPaddingBottom()
                    val maxScroll = rect.bottom - bottom
                    val minScroll = rect.top
                    // Scrolls only downward (the current scrollY is the floor); a section taller than
                    // the viewport shows its top edge.
                    val toScroll = Math.max(scroll.getScrollY(), Math.min(minScroll, maxScroll))
                    if (toScroll != scroll.getScrollY()) {
                        scroll.smoothScrollBy(0 - scroll.getScrollX(), toScroll - scroll.getScrollY())
                    }
                }
            }
        }
    }
}
