package events

import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import kotlin.coroutines.Continuation

/**
 * A screen's event collector, by kind. Kind 16: a comment the Facebook camera screen's view model sends on its
 * comment channel (FacebookLiveCoroutine's event step) joins the screen's chat. The other kinds' screens are not
 * in the build.
 */
class ActivityEventLambda(
    private val owner: Any?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(event: Any?) {
        when (kind) {
            16 -> (owner as FacebookCameraLiveActivity).addChatMessage(event as LiveChatModel)
            else -> throw IllegalStateException("ActivityEventLambda kind $kind is not in the build")
        }
    }
}
