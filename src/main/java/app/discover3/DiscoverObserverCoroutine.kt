/*
 * Each kind collects one flow for DiscoverMineFragment until that flow ends or the coroutine is
 * cancelled, so each kind needs its own coroutine. Kind 0 renders UI state, kinds 1 and 2 reload
 * channels after account results, and other kinds handle UI events.
 */
package app.discover3


/** Coroutine body types for [DiscoverMineFragment]. */
class DiscoverObserverCoroutine(private val fragment: DiscoverMineFragment, private val kind: Int) {
    suspend fun run() {
        when (kind) {
            0 -> {
                fragment.mineViewModel.uiStateFlow.collect(
                    MineSlotsRenderer(fragment)
                )
            }

            1 -> {
                fragment.accountViewModel
                    .rtmpResultChannel
                    .collect(DiscoverEventCollector(fragment, 0))
            }

            2 -> {
                fragment.accountViewModel
                    .kickResultChannel
                    .collect(DiscoverEventCollector(fragment, 1))
            }

            else -> {
                fragment.mineViewModel.eventFlow.collect(
                    DiscoverEventCollector(fragment, 2)
                )
            }
        }
    }
}
