package app.background

import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.isActive

/**
 * Facebook polling, repeated every 30 seconds while the scope is active.
 * `kind` 0 polls by the live video id; any other kind polls by the video id.
 */
class FacebookStreamPoller(private val kind: Int, private val activity: FacebookVideoLiveActivity) {

    suspend fun run(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                // Nothing polls when the stream has no live video id.
                activity.facebookStream?.liveVideoId?.let { id ->
                    delay(30000L)
                    // Checked once per 30 s cycle; the delay itself also stops on cancellation.
                    while (scope.isActive) {
                        activity.facebookService().liveVideoStatus(id).collectLatest(AdRequestSupplier(activity))
                        delay(30000L)
                    }
                }
            }
            else -> {
                // Same cycle as above, keyed by the video id and handled by AdController.
                activity.facebookStream?.videoId?.let { id ->
                    delay(30000L)
                    while (scope.isActive) {
                        activity.facebookService().videoStats(id).collectLatest(AdController(activity))
                        delay(30000L)
                    }
                }
            }
        }
    }

}
