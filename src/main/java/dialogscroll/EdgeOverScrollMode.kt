/*
 * Sets a dialog list's over-scroll mode from what it shows. It uses View.OVER_SCROLL_NEVER (2)
 * when the list is empty, unmeasured, or shows both its first and last items completely, and
 * OVER_SCROLL_IF_CONTENT_SCROLLS (1) otherwise.
 */
package dialogscroll

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView

object EdgeOverScrollMode : (DialogRecyclerView) -> Unit {
    override fun invoke(recyclerView: DialogRecyclerView) {
        if (recyclerView.childCount != 0) {
            // value is read but not used
            recyclerView.measuredHeight
        }
        if (recyclerView.childCount == 0 || recyclerView.measuredHeight == 0) {
            recyclerView.overScrollMode = 2
            return
        }
        // Needs an adapter once children exist. Example: with 5 items, positions 0 to 4 fully
        // visible gives 2, while scrolling so that only 1 to 4 are fully visible gives 1. A layout
        // manager that is neither a LinearLayoutManager nor a GridLayoutManager gives 1.
        val lastIndex = recyclerView.adapter!!.getItemCount() - 1
        // never over-scroll when the first and the last item are both fully visible
        val mode = if ((if (recyclerView.layoutManager is LinearLayoutManager) {
                (recyclerView.getLayoutManager() as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == lastIndex
            } else recyclerView.layoutManager is GridLayoutManager &&
                    (recyclerView.getLayoutManager() as GridLayoutManager).findLastCompletelyVisibleItemPosition() == lastIndex)
            && !(if (recyclerView.layoutManager is LinearLayoutManager) {
                (recyclerView.getLayoutManager() as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() != 0
            } else recyclerView.layoutManager !is GridLayoutManager ||
                    (recyclerView.getLayoutManager() as GridLayoutManager).findFirstCompletelyVisibleItemPosition() != 0)
        ) {
            2
        } else {
            1
        }
        recyclerView.overScrollMode = mode
    }
}
