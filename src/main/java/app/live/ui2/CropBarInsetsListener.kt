package app.live.ui2

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps the crop editor's Delete/Done bar clear of the system bars and the display cutout (the crop role, kind 26,
 * of P2's app.adapters2.TaggedCallback, not in the build yet): each side gets the larger inset plus its margin.
 */
class CropBarInsetsListener(private val bar: LinearLayout, private val overlay: CropOverlayView) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val lp = bar.layoutParams as? FrameLayout.LayoutParams
        if (lp != null) {
            val d = overlay.density
            lp.bottomMargin = maxOf(bars.bottom, cutout.bottom) + (28 * d).toInt()
            val marginH = (12 * d).toInt()
            lp.leftMargin = maxOf(bars.left, cutout.left) + marginH
            lp.rightMargin = maxOf(bars.right, cutout.right) + marginH
            bar.layoutParams = lp
        }
        // The insets are returned unchanged, so children still receive them.
        return insets
    }
}
