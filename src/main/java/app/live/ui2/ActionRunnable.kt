package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * The handler of one of the overlay view model's screen states (CameraLiveCoroutine kinds 4-9, [index] 0-5). Nothing
 * launches those kinds and no first-commit file holds the handlers' roles, so it takes the value and does nothing.
 */
class ActionRunnable(val activity: CameraLiveActivity, val index: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {}
}
