package app.garvavex

import android.content.Context
import android.widget.LinearLayout

/** Layout editor panel on [container], with its selection and visibility callbacks. */
class LayoutEditorPanel(
    val container: LinearLayout,
    val onSelect: EditorCallback,
    val onVisible: OverrideChangeHandler,
) {
    val context: Context = container.context
    /**
     * The density comes from the container's context, for converting dp to pixels in the panel.
     */
    val density = context.resources.displayMetrics.density
}
