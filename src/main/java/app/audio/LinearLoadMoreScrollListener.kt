/*
 * Triggers paging for a linear list: on each downward scroll it compares the last visible position
 * with the item count. If no load is running, it sets the shared loading flag on the list view and
 * calls the listener.
 */
package app.audio

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.lily.live.ui.view.LoadMoreRecyclerView

class LinearLoadMoreScrollListener(
    val layoutManager: LinearLayoutManager?,
    val loadMoreView: LoadMoreRecyclerView,
    val loadMoreListener: (() -> Unit)?
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only downward scrolls count; with 40 items and position 35 last visible, 40 <= 40 fires
        // a load, while position 34 would not.
        if (dy > 0) {
            // A null layout manager throws here on the first downward scroll.
            val totalItemCount = layoutManager!!.itemCount
            val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
            // Request the next page once the last visible item is within five items of the end.
            if (!loadMoreView.loading!!.get() && totalItemCount <= (lastVisibleItem + 5)) {
                if (loadMoreListener != null) {
                    // The flag is set before the call, so later scroll events skip until something
                    // clears it; this listener never clears it.
                    loadMoreView.loading!!.set(true)
                    loadMoreListener()
                }
            }
        }
    }
}
