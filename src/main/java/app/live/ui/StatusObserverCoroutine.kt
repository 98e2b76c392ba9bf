package app.live.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalnetix.lily.live.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LiveListFragment : Fragment() {

    /**
     * Observe the refreshing state to update the swipe indicator.
     * Returns the Job for caller to track/cancel.
     */
    private fun startObservingRefreshing(): Job {
        // The job runs in the view lifecycle scope, so it is cancelled when the view is destroyed,
        // but unlike the tab-style observer it keeps collecting while the fragment is stopped.
        return viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops a pending update when a newer refreshing value arrives, so the
            // indicator always reflects the most recent value.
            liveViewModel.refreshing.collectLatest { cached ->
                if (cached) {
                    binding.swipeRefresh.isRefreshing = true
                } else {
                    binding.swipeRefresh.isRefreshing = false
                }
            }
        }
    }

    /**
     * Observe channel errors.
     * Returns the Job for caller to track/cancel.
     */
    private fun startObservingErrors(): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            // A null error is skipped, so emitting null clears nothing on screen and shows no
            // snackbar.
            liveViewModel.error.collectLatest {
                // Show error snackbar if there was an API failure
                error -> error?.let {
                showErrorSnackbar(it, binding.swipeRefresh)
            }
            }
        }
    }

    /**
     * Launch coroutine to observe the tab style while started.
     * Returns the Job for caller to track/cancel.
     */
    private fun startObservingStatus(): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on the next start, so the tab background
            // is re-applied from the latest value each time the fragment becomes visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                liveViewModel.roundedTab.collectLatest {
                    homeTabView?.setBackgroundResource(when(it) {
                        false -> R.drawable.tab_mine_gradient_background
                        true -> R.drawable.rounded_tab_background
                    })
                }
            }
        }
    }

    /**
     * Start periodic UI refresh every 30 seconds while resumed.
     * Returns the Job for tracking.
     */
    private fun startPeriodicUiRefresh(): Job {
        return viewLifecycleOwner.lifecycleScope.launch {
            // Each time the fragment resumes, the block restarts from the initial 30 second delay,
            // so the first tick comes 30 seconds after resume rather than immediately.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                delay(30_000) // 30 seconds

                // The loop ends only when repeatOnLifecycle cancels the block on leaving RESUMED;
                // delay is the cancellation point.
                while (true) { // Run forever while we are RESUMED
                    when (filter) {
                        FilterMode.LIVE -> {
                            liveAdapter?.let { itemsAdapter ->
                                if (itemsAdapter.items.size > 0) {
                                    // Rebinding every visible row lets time-dependent content
                                    // refresh without replacing the list.
                                    itemsAdapter.notifyItemRangeChanged(0, itemsAdapter.items.size)
                                }
                            }
                        }

                        FilterMode.UPCOMING -> {
                            if (items.isNotEmpty()) {
                                updateListState()
                            }

                            // The "tick" payload lets the adapter do a partial rebind instead of a
                            // full one.
                            upcomingAdapter?.let { ua ->
                                if (ua.itemCount > 0) ua.notifyItemRangeChanged(
                                    0,
                                    ua.itemCount,
                                    "tick"
                                )
                            }
                        }

                        // The ALL filter does nothing on a tick.
                        FilterMode.ALL -> {
                        }
                    }
                    delay(30_000) // 30 seconds
                }
            }
        }
    }
}
