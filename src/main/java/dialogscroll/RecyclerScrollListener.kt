/*
 * Scroll listener bound to one DialogRecyclerView at construction; each scroll calls the
 * superclass and reads the stored view's child count and measured height, changing nothing.
 */
package dialogscroll

import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.internal.list.DialogRecyclerView

class RecyclerScrollListener(
    private val recyclerView: DialogRecyclerView
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val dialogRecyclerView = this.recyclerView
        if (dialogRecyclerView.childCount != 0) {
            // value is read but not used
            dialogRecyclerView.measuredHeight
        }
    }
}
