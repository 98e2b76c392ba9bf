package app.discover3

import app.live.ui2.ApplyBanner

/**
 * Kind 19 of the R8-merged ActionInvoker (app/discover3/ActionInvoker.java, still to come: its other kinds wait for
 * SDK and other parts' names), held here until that file comes in: the camera live's last-setup banner is dismissed
 * once something is on that the user put up (neither while its apply is pending nor while it offers undo).
 */
class ActionInvoker(@JvmField val target: Any, @JvmField val kind: Int) : () -> Unit {
    override fun invoke() {
        val applyBanner = target as ApplyBanner
        if (!applyBanner.pendingShow && !applyBanner.visible && applyBanner.frames.snapshot().isNotEmpty()) {
            applyBanner.dismiss()
        }
    }
}
