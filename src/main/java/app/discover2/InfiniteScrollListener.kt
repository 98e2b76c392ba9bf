/*
 * Starts loading the next feed page when scrolling brings the list near its end.
 */
package app.discover2

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InfiniteScrollListener(
    private val fragment: DiscoverFeedFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        val lm = rv.layoutManager as LinearLayoutManager
        // Start loading the next page once the last five items come into view.
        if (lm.findLastVisibleItemPosition() >= fragment.feedAdapter.itemCount - 5) {
            val vm = fragment.filterViewModel
            val state = vm.uiState
            val cursor = vm.pendingPageKey
            // A null or exhausted page key means there is nothing left to fetch. With 40 items,
            // for example, this point is reached once the last visible position is 35 or more.
            // loadingMore stops repeat triggers while a page is loading.
            if (cursor != null && !cursor.isExhausted && !state.value.loadingMore) {
                val job = vm.loadMoreJob
                if (job == null || !job.isActive) {
                    // The flag is set before launching, so scroll callbacks that arrive before the
                    // job starts see it and skip.
                    state.update { it.copy(loadingMore = true) }
                    vm.loadMoreJob = vm.viewModelScope.launch { vm.loadNextPage(cursor) }
                }
            }
        }
    }
}
