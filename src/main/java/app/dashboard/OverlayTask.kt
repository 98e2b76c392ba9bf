/*
 * Runs one action for a single overlay entry, chosen by kind. Kind 0 dismisses and focuses the
 * matching item, or posts a hint if the overlay manager is inactive; kind 1 removes the item; any
 * other value dismisses and runs the item's action. Items match by reference identity of root
 * against entry.id.
 */
package app.dashboard

import com.dalnetix.lily.live.R

internal class OverlayTask(
    private val host: DashOverlayPage,
    private val entry: DashOverlay,
    private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                host.nav.dismiss()
                val item = host.nav.services.service.items.firstOrNull { it.root === entry.id } ?: return
                val studio = host.nav.services.service
                if (studio.overlayManager.value.isActive) {
                    studio.overlayManager.value.focusView(item.root)
                } else {
                    studio.sendMessage(studio.getString(R.string.game_live_overlay_move_hint))
                }
            }
            1 -> {
                val item = host.nav.services.service.items.firstOrNull { it.root === entry.id }
                if (item != null) {
                    host.nav.services.service.removeItem(item.root)
                }
                // This is cleared even when no item matched.
                host.lastSignature = ""
            }
            else -> {
                host.nav.dismiss()
                host.nav.services.service.items.firstOrNull { it.root === entry.id }?.action?.invoke()
            }
        }
    }
}
