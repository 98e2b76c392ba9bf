package app.background

import com.dalnetix.lily.live.activities.RewardGateActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The reward gate's wait for its rewarded ad (kind 29, as the gate starts it): closeRewardGateOnTimeout, the body
 * the R8-merged facade app/background/BackgroundTask.kt holds for it (after 15 s without the reward or a load result,
 * the gate gives up as "no fill" and runs [onTimeout]). The other kinds of this name are roles of their own callers.
 */
class BackgroundTask(
    private val activity: RewardGateActivity,
    private val onTimeout: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        closeRewardGateOnTimeout(activity, onTimeout)
    }
}
