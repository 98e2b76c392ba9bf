/*
 * Passed to Flow.collect by DiscoverObserverCoroutine. Kinds 0 and 1 ignore the emitted value and
 * just reload the channel list. Any other kind treats each value as a DiscoverUiEvent and shows a
 * toast or refreshes the parent tab.
 */
package app.discover3

import android.widget.Toast
import app.ui4.DiscoverTabFragment
import kotlinx.coroutines.flow.FlowCollector

/** Flow collector for [DiscoverMineFragment]: reloads the channel list, or handles a [DiscoverUiEvent]. */
class DiscoverEventCollector(private val fragment: DiscoverMineFragment, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                fragment.mineViewModel.loadChannels()
            }

            1 -> {
                fragment.mineViewModel.loadChannels()
            }

            else -> {
                // The cast throws ClassCastException for any value that is not a DiscoverUiEvent.
                // The toast duration 0 is Toast.LENGTH_SHORT.
                when (val event = value as DiscoverUiEvent) {
                    is ToastResource -> { Toast.makeText(fragment.requireContext(), event.res, 0).show() }
                    // Nothing happens unless the parent fragment is a DiscoverTabFragment.
                    ParentRefreshEvent -> { (fragment.getParentFragment() as? DiscoverTabFragment)?.refresh() }
                }
            }
        }
    }

}
