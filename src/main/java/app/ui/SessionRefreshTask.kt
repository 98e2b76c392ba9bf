/*
 * Runs one of two refresh passes for the camera overlay controller. Case 0 drops a premium
 * selection the user may not use, re-syncs components, logs how many are visible and, during a
 * live session, records the mic state once. The other case forces a refresh and applies pending
 * work. Both end by calling onRefresh when it is set.
 */
package app.ui

class SessionRefreshTask(val owner: CameraOverlayController, val caseIndex: Int) : java.lang.Runnable {

    override fun run() {
        when (caseIndex) {
            0 -> {
                val controller = owner
                val kind = controller.getSelectedKind()
                val sheetManager = controller.sheetManager
                if (kind != null && kind.requiresPremium && !controller.isPremium()) {
                    controller.clearSelection()
                    controller.panel?.setSelected(null)
                }
                sheetManager.syncState()
                val state = controller.controller
                if (!(state.isLocked.invoke() as Boolean) && state.normalize(state.componentState) != state.componentState) {
                    state.applyState(state.componentState, true)
                }
                // Only components whose hidden flag is false are counted.
                state.getAnalytics().logEvent("components_on_air", kotlin.Pair("count", state.componentState.components().count { !it.hidden }))
                sheetManager.refresh()
                if (sheetManager.isLive) {
                    val scene = sheetManager.sceneStore().find(sheetManager.session.sceneId)
                    if (scene != null) {
                        val session = sheetManager.session
                        val enabled = scene.layout(session.layoutId).settings.micEnabled
                        val before = sheetManager.isMicOn.invoke() as Boolean
                        // micBefore is captured only the first time, for an editable session whose
                        // layout has the mic enabled; once it is set, later runs leave the saved
                        // session alone.
                        val updated = if (session.isEditable() && enabled && session.micBefore == null) session.copy(micBefore = before) else null
                        if (updated != null) {
                            sheetManager.session = updated
                            sheetManager.sessionStore().save(sheetManager.session)
                            sheetManager.publish(true)
                        }
                    }
                }
                controller.onRefresh?.invoke()
            }
            else -> {
                val controller = owner
                val sheetManager = controller.sheetManager
                sheetManager.forceRefresh = true
                sheetManager.refresh()
                sheetManager.applyPending()
                controller.onRefresh?.invoke()
            }
        }
    }
}
