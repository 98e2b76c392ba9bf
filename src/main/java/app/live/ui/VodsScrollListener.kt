/*
 * Loads the next page of VODs when the grid nears its end while the user scrolls down. A load
 * starts only in the VODS section, when a page cursor exists, the section is loaded, no extra load
 * is running and the previous load job is absent or finished.
 */
package app.live.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accountlink.ContentType
import app.accountlink.LoadState

class VodsScrollListener(
    val layoutManager: GridLayoutManager,
    val owner: TwitchTabFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // This holds the last visible position; with 20 items, position 16 or later counts as near
        // the end.
        val firstVisibleItem = layoutManager.findLastVisibleItemPosition()
        // True once the list is scrolled to within the last four items
        val visibleItemCount = firstVisibleItem >= owner.adapter.itemCount - 4

        if (dy > 0 && visibleItemCount &&
            owner.twitchViewModel.state.value.section == ContentType.VODS
        ) {
            val e = owner.twitchViewModel
            val value = e.state.value
            val cursor = value.vodPageNum
            if (cursor != null && !value.loadingMoreVods && value.vodsSectionState == LoadState.LOADED) {
                val job = e.loadJob
                if (job == null || !job.isActive) {
                    e.loadVods(cursor)
                }
            }
        }
    }
}
