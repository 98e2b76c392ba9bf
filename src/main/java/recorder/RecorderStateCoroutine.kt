package recorder

import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import views.show

/**
 * The camera recorder's live state (kind 11, as app.ui8's runScreenTask has it for this screen): 200 ms after the
 * live controls show, the live stats row beside the timer shows too.
 */
class RecorderStateCoroutine(
    private val activity: RecorderCameraLiveActivity,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200L)
        val stats = activity.getBinding<CameraLiveBinding>().liveStats
        stats.root.show()
        stats.tvViewerCount.show()
    }
}
