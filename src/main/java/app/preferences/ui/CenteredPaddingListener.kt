package app.preferences.ui

import android.view.View

/**
 * Keeps a settings list centred at no more than [maxContent] px wide, with at least [gutter] px on
 * each side, as its width changes.
 */
class CenteredPaddingListener(private val gutter: Int, private val maxContent: Int) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        val side = maxOf(gutter, (right - left - maxContent) / 2)
        if (v.paddingLeft != side || v.paddingRight != side) {
            v.setPadding(side, v.paddingTop, side, v.paddingBottom)
        }
    }
}
