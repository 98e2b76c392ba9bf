package app.background

import app.ads.RewardedVideoCallback
import com.dalnetix.lily.live.activities.RewardGateActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The reward gate's wait for its rewarded ad (kind 29, as the gate starts it): after 15 s without
 * the reward or a load result, the gate gives up as "no fill" and runs [onTimeout]. The other kinds
 * of this name are roles of their own callers (the R8-merged facade app/background/BackgroundTask.kt
 * holds this role's body as closeRewardGateOnTimeout).
 */
class BackgroundTask(
    private val activity: RewardGateActivity,
    private val onTimeout: () -> Unit,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(15000L)
        RewardedVideoCallback.resolveNoFill(activity, onTimeout)
    }
}
