/*
 * Handles a click according to kind: 1 and 2 select the RANKING and NEW tabs, 0 opens the filter
 * sheet at its language section, and any other value selects LIVE.
 */
package app.discover2

import android.os.Bundle
import android.view.View

class DiscoverTabClickListener(
    val fragment: DiscoverFeedFragment,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> fragment.filterViewModel.selectTab(FeedMode.RANKING)
            2 -> fragment.filterViewModel.selectTab(FeedMode.NEW)
            0 -> {
                // A sheet is opened only when none with this tag exists yet, so repeated clicks
                // give one sheet.
                if (fragment.childFragmentManager.findFragmentByTag("DiscoverFilterSheet") == null) {
                    DiscoverFiltersSheet()
                        .apply {
                            arguments = Bundle().apply { putString("section", "language") }
                        }
                        .show(fragment.childFragmentManager, "DiscoverFilterSheet")
                }
            }
            else -> fragment.filterViewModel.selectTab(FeedMode.LIVE)
        }
    }
}
