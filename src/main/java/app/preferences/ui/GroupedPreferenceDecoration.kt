package app.preferences.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceGroupAdapter
import androidx.preference.PreferenceScreen
import androidx.recyclerview.widget.RecyclerView

/** Groups a settings list by category: a gap above each category header but the first. */
class GroupedPreferenceDecoration(context: Context, screen: PreferenceScreen) : RecyclerView.ItemDecoration() {
    private val gap = (16 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position <= 0) return
        val adapter = parent.adapter as? PreferenceGroupAdapter ?: return
        if (adapter.getItem(position) is PreferenceCategory) {
            outRect.top = gap
        }
    }
}
