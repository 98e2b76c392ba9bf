package app.live.ui2

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The camera live's text overlay panel (its editor pieces, OverlayModeSwitch and the overlay click listeners,
 * are out: the camera live screens of this build have no text overlay): its mode ([selectedIndex]: 0 text,
 * 1 timer, 2 image), the scroll chip, whose tap (app.discover3.ActionInvoker kind 20) flips [dirty] (scrolling
 * text) and hides the position row for scrolling text, and the font a font row's tap picks.
 */
class TextOverlayPanel(context: Context) : LinearLayout(context) {
    @JvmField var dirty = false
    @JvmField var selectedIndex = 0
    @JvmField val positionRow = LinearLayout(context)
    @JvmField val scrollButton = TextView(context)

    /** The font picked for the overlay's text (null: the default one). */
    var font: String? = null
        private set

    init {
        orientation = VERTICAL
        scrollButton.background = makeBackground(false)
        addView(positionRow)
        addView(scrollButton)
    }

    /** The scroll chip's background: the accent colour while on, a plain grey while off. */
    fun makeBackground(on: Boolean): Drawable = chipBackground(context, on)

    fun selectFont(name: String) {
        font = name
    }
}
