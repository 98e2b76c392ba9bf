package tasks

import app.discover.LiveSuspendTask
import app.discover.PlatformChannelReader
import app.discover.expiry.PromotionNotifier
import com.dalnetix.lily.live.discover.data.PromotionDoc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A promotion's lookup on its platform (kind 4, PromotionNotifier.hasMatureTwitchLabels): the
 * content classification labels of the Twitch channel, read with the user's Twitch sign-in off the
 * main thread (LiveSuspendTask kind 0). An empty set means the request succeeded with no labels or
 * an unreadable body; null means there was no sign-in or no answer, so the caller can tell the two apart.
 */
class PromotionTask(
    val notifier: PromotionNotifier,
    val promotion: PromotionDoc,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Set<String>? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Set<String>? = withContext(Dispatchers.IO) {
        val lookup = LiveSuspendTask(PlatformChannelReader(notifier.app), promotion.channelId, null, 0)
        (lookup as suspend CoroutineScope.() -> Any?)(this) as Set<String>?
    }
}
