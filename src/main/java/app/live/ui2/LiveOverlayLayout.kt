package app.live.ui2

import android.content.Context
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * The overlay controls laid over the camera live screen (CameraActionLambda kind 23 makes it for the screen and its
 * binding).
 */
class LiveOverlayLayout(val activity: CameraLiveActivity, val binding: CameraLiveBinding) {
    /**
     * Opens or closes the header's more menu (a menu item's tap closes it, SwitchClickListener kind 18). The camera
     * live header of this build (layout_live_header) has no more menu, so there is nothing to open or close.
     */
    fun updateMoreMenu(open: Boolean) {}

    // the description box's count-limit indicator (LiveViewSetProvider code 4)
    /** The screen's context (the description editor's dialog is made on it). */
    val appContext: Context get() = activity

    /**
     * The description box's count-limit indicator ([CountLimitIndicator] over edtDescription; its landscape panel is as
     * wide as the screen right of the middle divider), made on first use: the description editor reads it.
     */
    val lazyStatusRefs: Lazy<Any> = lazy(LiveViewSetProvider(this, 4))

    // the share links' copy (CameraControlClickListener kinds 1 and the rest)
    /** Copies the live's share links (those the share dialog lists), one per line, to the clipboard. */
    fun copyLinksToClipboard() {
        val links = activity.createPollDialog?.arguments?.getStringArrayList("SHARE_LINKS_KEY").orEmpty()
        if (links.isEmpty()) return
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        clipboard?.setPrimaryClip(android.content.ClipData.newPlainText("links", links.joinToString("\n")))
    }
}
