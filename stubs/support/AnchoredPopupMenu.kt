// Stand-in for the app's R8 copy of appcompat's PopupMenu (its item click callback is events.LogCallback): it hands
// on to the platform's android.widget.PopupMenu. popupHelper is the copy's MenuPopupHelper as ads.ActionTask kind 23
// reads it: isShowing(), anchorView and showPopup, which shows the popup under its anchor.
package support

import android.content.Context
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import events.LogCallback

class AnchoredPopupMenu(context: Context, anchor: View, gravity: Int) {
    private val popup = PopupMenu(context, anchor, gravity)
    private var showing = false

    val menu: Menu get() = popup.menu

    var onMenuItemClickListener: LogCallback? = null
        set(value) {
            field = value
            popup.setOnMenuItemClickListener(if (value == null) null else PopupMenu.OnMenuItemClickListener(value::onItemClick))
        }

    val popupHelper = PopupHelper(anchor)

    init {
        popup.setOnDismissListener { showing = false }
    }

    inner class PopupHelper(val anchorView: View?) {
        fun isShowing(): Boolean = showing

        @Suppress("UNUSED_PARAMETER")
        fun showPopup(xOffset: Int, yOffset: Int, useOffsets: Boolean, showTitle: Boolean) {
            popup.show()
            showing = true
        }
    }
}
