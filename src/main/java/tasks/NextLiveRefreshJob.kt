package tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.schedule.ScheduledBroadcast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import strip.NextLiveStripController

/**
 * Keeps the go-live tab's next-live strip current (kind 20): while [owner] is started the strip
 * shows [provider]'s entry, read again every minute so the start time and the choice follow the clock.
 */
class NextLiveRefreshJob(
    private val owner: LifecycleOwner,
    private val controller: NextLiveStripController,
    private val provider: () -> ScheduledBroadcast?,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            while (true) {
                controller.bind(provider())
                delay(REFRESH_MS)
            }
        }
    }

    companion object {
        const val REFRESH_MS = 60_000L
    }
}
