package app.async

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FacebookTabScrollListener(private val layoutManager: LinearLayoutManager, private val fragment: FacebookTabFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // Load the next page once the user scrolls down near the end of the list.
        if (dy <= 0 || lastVisible < fragment.feedAdapter.itemCount - 4) {
            return
        }
        val viewModel = fragment.viewModel()
        val state = viewModel.state.value
        val section = state.section
        val listing = if (section == FacebookSection.LIVE) state.lives else state.videos
        val cursor = listing.cursor
        // Only page when a cursor exists, the listing is loaded and nothing is appending.
        if (cursor == null || listing.loadingMore || listing.status != LoadStatus.LOADED) {
            return
        }
        // A load still active for this section is left to finish, so quick scroll events do not
        // start duplicate page requests.
        val job = viewModel.jobs[section]
        if (job == null || !job.isActive) {
            viewModel.startLoad(section, cursor)
        }
    }
}
