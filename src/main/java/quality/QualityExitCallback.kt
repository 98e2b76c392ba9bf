package quality

import android.view.View
import app.dashboard.DashboardPanel
import com.dalnetix.lily.live.services.DashWindowController

/**
 * Runs once the quality settings screen, opened from the live's dashboard, is gone for good: a
 * dashboard that asked to come back meanwhile (showPending) shows again, on the page last on screen
 * (the chat page when there is none). controller is null when no dashboard was open.
 */
class QualityExitCallback(val controller: DashWindowController?) : () -> Unit {
    override fun invoke() {
        val controller = controller ?: return
        val pages = controller.pages
        val rootView = controller.rootView
        // The pending flag is cleared before the view checks, so a detached or already shown
        // view still uses up the request.
        if (controller.showPending) {
            controller.showPending = false
            if (rootView.isAttachedToWindow && rootView.visibility != View.VISIBLE) {
                rootView.visibility = View.VISIBLE
                var screen = pages.lastOrNull()
                // With an empty stack the chat page is pushed, so there is always a page to show.
                if (screen == null) {
                    screen = DashboardPanel(controller.pageRouter)
                    pages.add(screen)
                }
                controller.attachPage(screen, false)
                controller.scheduleRefresh()
            }
        }
    }
}
