package app.live.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.accountlink.LiveAccountViewModel
import app.render.RenderCollector

/**
 * Coroutine observers of TwitchTabFragment; the case selects which flow is collected.
 */
internal class TwitchVideoObserverLambda(
    private val obs: Int,
    private val fragment: TwitchTabFragment
) {
    suspend fun invoke() {
        // Case 0 collects render state, case 1 restarts case 0 whenever the view lifecycle reaches
        // STARTED, and every other value collects the kick channel.
        when (obs) {
            0 -> fragment.twitchViewModel.renderState.collect(RenderCollector(fragment, 1))
            // Collection is cancelled below STARTED and relaunched on return, so rendering stops
            // while the view is stopped.
            1 -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { TwitchVideoObserverLambda(0, fragment).invoke() }
            2 -> {
                // The shared view model must be a LiveAccountViewModel or the cast throws.
                val currentSharedViewModel = fragment.sharedViewModel.value as LiveAccountViewModel
                currentSharedViewModel.rtmpResultChannel.collect(TwitchServerFilterCollector(0, fragment))
            }
            else -> {
                val currentSharedViewModel = fragment.sharedViewModel.value as LiveAccountViewModel
                currentSharedViewModel.kickResultChannel.collect(TwitchServerFilterCollector(1, fragment))
            }
        }
    }
}
