package ads.animation

import app.effects.StageList
import app.ui.CameraOverlayController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * A coroutine body chosen by [kind] on [owner] (R8 merged several under this name; their other callers are out).
 * Kind 9, the camera live's last-setup banner's apply: the stage kept from the last live goes back on the effects tab.
 */
class SuspendTask(val owner: Any, completion: Continuation<Unit>?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val frames = owner as CameraOverlayController
        val items = withContext(Dispatchers.IO) { frames.lastSetup() }
        if (items.isEmpty()) return
        frames.controller.effectsRowView?.setSelected(null)
        frames.controller.applyState(StageList(items), true)
        frames.refreshViews()
    }
}
