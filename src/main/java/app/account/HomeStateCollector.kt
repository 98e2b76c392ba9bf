package app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.accountlink.LiveAccountViewModel
import app.context.LiveSuspendTask
import app.home.HomeScreenHost

import com.dalnetix.lily.live.ui.home.HomeActivity

/**
 * Home screen coroutine bodies, picked by [action]: 0 and 1 collect the
 * account view model's result flows, 2 shows ads, anything else runs
 * [LiveSuspendTask] while the activity is resumed.
 */
class HomeStateCollector(
    private val host: HomeScreenHost,
    private val action: Int,
) {
    suspend fun collect() {
        when (action) {
            // Collection suspends until the flow completes or the coroutine is cancelled, so
            // nothing after it in the caller runs meanwhile.
            0 -> (host.accountViewModel as LiveAccountViewModel).rtmpResultChannel.collect(
                CreateUserDocContinuation(host, 0),
            )
            1 -> (host.accountViewModel as LiveAccountViewModel).kickResultChannel.collect(
                CreateUserDocContinuation(host, 1),
            )
            2 -> host.showAds()
            else -> {
                val activity = host.activity as HomeActivity
                // The task restarts on each resume and is cancelled when the activity drops below
                // RESUMED.
                activity.repeatOnLifecycle(Lifecycle.State.RESUMED, LiveSuspendTask(host))
            }
        }
    }
}
