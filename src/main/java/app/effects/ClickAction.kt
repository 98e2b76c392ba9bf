/*
 * Routes a click on an owner strip by mode: mode 0 selects a type, rebuilds the strip's items and
 * reports the type through onType, and any other mode passes the value to onAction.
 */
package app.effects

import android.view.View

class ClickAction(
    private val owner: ComponentStripView,
    private val value: String,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> { // Type tab
                // Re-clicking the current type returns early, so there is no rebuild or callback;
                // currentType is set before rebuildItems so the rebuild sees the new type.
                if (owner.currentType == value) return
                owner.currentType = value
                owner.rebuildItems()
                owner.onType?.invoke(value)
            }
            else -> owner.onAction?.invoke(value)
        }
    }
}
