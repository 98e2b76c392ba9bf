package com.dalnetix.lily.live.services

import android.view.View
import android.view.WindowManager

/**
 * The live service's floating overlay list (services.OverlayToolsAction kind 2 builds and shows it): [rootView] goes
 * into [windowManager] as a window of [windowType]; its close button (app.ui.DispatchingClickListener kind 5) takes it out.
 */
class OverlayListPanel(
    val service: LiveStreamService,
    val windowManager: WindowManager,
    val windowType: Int,
) {
    var rootView: View? = null

    fun removeOverlay() {
        val view = rootView ?: return
        if (view.isAttachedToWindow) windowManager.removeViewImmediate(view)
    }
}
