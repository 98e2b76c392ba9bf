package app.live.ui2

import android.content.res.Configuration
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Keeps a bar clear of the system bars and the display cutout (app.dispatch7.ListenerAdapter's padding role): the
 * larger inset is added to the bar's [padding] as it was before any insets, so the padding never grows. Portrait
 * changes the bottom alone; landscape the top too.
 */
class PaddingInsetsListener(private val padding: Padding) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
        val bottom = maxOf(systemBars.bottom, cutout.bottom, 0) + padding.bottom
        val top = if (view.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxOf(systemBars.top, cutout.top, 0) + padding.top
        } else {
            view.paddingTop
        }
        view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
        // The insets are returned unconsumed so child views still receive them.
        return insets
    }
}
