package app.live.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.accountlink.LiveAccountViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.mapNotNull

/**
 * Coroutine observers of TwitchTabFragment; the case selects which flow is collected.
 */
internal class TwitchVideoObserverLambda(
    private val fragment: TwitchTabFragment,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Case 0 collects render state, case 1 restarts case 0 whenever the view lifecycle reaches
        // STARTED, 2 the Twitch sign-ins (the tab reloads for the new channel) and every other
        // value the platform list's connect/change-account requests (a Twitch one clears the tab).
        when (kind) {
            0 -> fragment.twitchViewModel.state.collect(TwitchStateRenderer(fragment))
            // Collection is cancelled below STARTED and relaunched on return, so rendering stops
            // while the view is stopped.
            1 -> fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { TwitchVideoObserverLambda(fragment, 0).invoke(this) }
            2 -> {
                // The shared view model must be a LiveAccountViewModel or the cast throws.
                val currentSharedViewModel = fragment.sharedViewModel
                currentSharedViewModel.twitchResultChannel.mapNotNull { it.getOrNull() }.collect(TwitchServerFilterCollector(0, fragment))
            }
            else -> {
                val currentSharedViewModel = fragment.sharedViewModel
                currentSharedViewModel.platformRequests.collect(TwitchServerFilterCollector(1, fragment))
            }
        }
    }
}
