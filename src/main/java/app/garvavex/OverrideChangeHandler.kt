package app.garvavex

import app.layout.ComponentPlacement
import com.dalnetix.lily.live.activities.garvavex.GameLayoutEditorActivity

/**
 * Writes one component's override in the layout editor: kind 0 its new placement (from the edit
 * view), kind 1 its visibility (from the panel's switch). The panel, the boxes and the preview follow.
 */
class OverrideChangeHandler(val activity: GameLayoutEditorActivity, val kind: Int) : (String, Any?) -> Unit {
    override fun invoke(uid: String, value: Any?) {
        val current = activity.overrides[uid] as? Override ?: Override()
        val next = if (kind == 0) {
            current.copy(placement = value as ComponentPlacement)
        } else {
            val visible = value as Boolean
            // A component that goes hidden can no longer stay selected.
            if (!visible && activity.editView.selected == uid) activity.editView.selected = null
            current.copy(hidden = !visible)
        }
        activity.overrides = activity.overrides + (uid to next)
        activity.renderList()
        activity.editView.invalidate()
        activity.renderPreview()
    }
}
