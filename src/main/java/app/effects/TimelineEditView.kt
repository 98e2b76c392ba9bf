package app.effects

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import app.layout.ComponentInstance
import app.ui.ViewStyles

/**
 * The effects tab's row of the components on stage, one chip per item (its template's last name part); a tap
 * selects it ([onSelect] gets its uid), [setSelected] marks the chip of a uid (null: none).
 */
class TimelineEditView(context: Context) : LinearLayout(context) {
    var selectedUid: String? = null
        private set
    var onSelect: ((String?) -> Unit)? = null

    fun setItems(items: List<ComponentInstance>) {
        removeAllViews()
        for (item in items) {
            val chip = ViewStyles.createChip(context, item.templateId.substringAfterLast('.'), item.uid == selectedUid)
            chip.tag = item.uid
            chip.alpha = if (item.hidden) 0.5f else 1f
            chip.setOnClickListener { onSelect?.invoke(item.uid) }
            addView(chip)
        }
    }

    fun setSelected(uid: String?) {
        selectedUid = uid
        for (i in 0 until childCount) {
            (getChildAt(i) as? TextView)?.let { ViewStyles.applyChipState(it, it.tag == uid) }
        }
    }
}
