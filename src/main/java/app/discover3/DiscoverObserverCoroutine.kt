package app.discover3

import app.accountlink.LiveAccountViewModel
import app.render.RenderCollector

/** Coroutine body types for [DiscoverMineFragment]. */
class DiscoverObserverCoroutine(private val fragment: DiscoverMineFragment, private val kind: Int) {
    /**
     * Each kind collects one stream for the fragment's lifetime; collect suspends until the stream
     * ends or the coroutine is cancelled.
     */
    suspend fun run() {
        when (kind) {
            0 -> {
                fragment.mineViewModel.uiStateFlow.collect(
                    RenderCollector(fragment, 4)
                )
            }

            // Kinds 1 and 2 reload the channel list whenever the shared account view model reports
            // an RTMP or kick result.
            1 -> {
                (fragment.addViewModelDelegate.value as LiveAccountViewModel)
                    .rtmpResultChannel
                    .collect(DiscoverEventCollector(fragment, 0))
            }

            2 -> {
                (fragment.addViewModelDelegate.value as LiveAccountViewModel)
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
