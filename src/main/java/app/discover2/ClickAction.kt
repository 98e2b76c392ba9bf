/*
 * A no-argument callback that runs one feed action on a DiscoverFeedFragment, picked by kind;
 * every branch, including the fallback, casts target to that fragment.
 */
package app.discover2

import app.discover.FeedFilters

class ClickAction(private val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kinds 2 and 4 do the same thing, and any kind outside 0 to 5 resets filters just
            // like 3.
            2 -> (target as DiscoverFeedFragment).showParentBar()
            // Switch to the Ranking tab.
            0 -> (target as DiscoverFeedFragment).filterViewModel.selectTab(FeedMode.RANKING)
            1 -> (target as DiscoverFeedFragment).filterViewModel.reloadFresh()
            4 -> (target as DiscoverFeedFragment).showParentBar()
            3 -> { (target as DiscoverFeedFragment).resetFilters() }
            // Clear the search box and query, and drop the list filter while keeping the rest.
            5 -> {
                val d = target as DiscoverFeedFragment
                // The binding!! throws if the fragment's view is gone, so kind 5 must only run
                // while the view exists.
                d.binding!!.etSearch.setText("")
                val h = d.filterViewModel; h.setQuery("")
                val f = h.uiStateFlow.value.filters
                h.setFilters(FeedFilters(f.platform, f.liveOnly, emptyList(), sort = f.sort))
            }
            else -> (target as DiscoverFeedFragment).resetFilters()
        }
    }
}
