/*
 * A single back-press callback whose integer kind picks one screen's back behaviour and casts the
 * untyped target to that screen's type. A kind paired with a target of the wrong type throws
 * ClassCastException on the first back press. The two constructors take their arguments in
 * opposite order and differ in starting state: the three-argument form starts disabled, the
 * two-argument form starts enabled. Kinds 2 and 5 step back in the same order: leave fullscreen
 * web video, then release a forced orientation while in landscape, then finish.
 */
package ads

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.webkit.WebChromeClient
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import app.ads.bridge.AdBridge
import app.callback.CallbackAdapter
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.TwitchPlayerActivity
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity

class BackPressCallback : OnBackPressedCallback {

    /**
     * Kinds 0 to 7 each have their own branch, and any other value runs the YouTube camera branch.
     */
    val kind: Int
    /**
     * For kind 3 this is a lambda with an OnBackPressedCallback receiver, not a screen.
     */
    val target: Any

    // The flag only selects this overload; callbacks made with it always start disabled.
    constructor(kind: Int, target: Any, @Suppress("UNUSED_PARAMETER") marker: Boolean) : super(false) {
        this.kind = kind
        this.target = target
    }

    constructor(target: Any, kind: Int) : super(true) {
        this.kind = kind
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                val activity = target as ShortsEditorActivity
                val project = activity.project
                when {
                    activity.exporting -> activity.cancelExport()
                    // An export in progress takes priority, so back cancels it. A project that
                    // differs from the last exported one counts as unsaved and needs confirmation
                    // before the screen closes.
                    project != null && project != activity.exportedProject -> {
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.shorts_exit_title)
                            .setMessage(R.string.shorts_exit_body)
                            .setPositiveButton(R.string.shorts_exit_discard) { _, _ ->
                                activity.finish()
                            }
                            .setNegativeButton(R.string.shorts_keep_editing, null)
                            .show()
                    }
                    else -> activity.finish()
                }
            }
            1 -> {
                // The fragment manager's own back callback, through its public API: pending
                // transactions run first, then the back stack pops while this callback is enabled.
                val manager = target as FragmentManager
                manager.executePendingTransactions()
                if (isEnabled) manager.popBackStackImmediate()
            }
            2 -> {
                val activity = target as FacebookPlayerActivity
                when {
                    activity.isFullscreen -> {
                        val embed = activity.embed
                        val cb = embed.customViewCallback as WebChromeClient.CustomViewCallback?
                        if (cb != null) {
                            cb.onCustomViewHidden()
                            // The callback is cleared so a later press cannot call
                            // onCustomViewHidden a second time.
                            embed.customViewCallback = null
                            (embed.fullscreenListener as AdBridge).onExitFullscreen()
                        }
                    }
                    // In landscape with a forced orientation, one press restores the unspecified
                    // orientation and the next press finishes.
                    activity.isLandscape() && activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ->
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    else -> activity.finish()
                }
            }
            // The lambda receives this callback, so it can read or change isEnabled itself.
            3 -> { (target as OnBackPressedCallback.() -> Unit).invoke(this) }
            4 -> {
                val activity = target as VideoEditSimpleActivity
                activity.handleBack()
            }
            5 -> {
                val activity = target as TwitchPlayerActivity
                when {
                    activity.isFullscreen -> {
                        val embed = activity.embed
                        val cb = embed.customViewCallback as WebChromeClient.CustomViewCallback?
                        if (cb != null) {
                            cb.onCustomViewHidden()
                            embed.customViewCallback = null
                            (embed.playerCallbacks as CallbackAdapter).exitFullscreen()
                        }
                    }
                    activity.isLandscape() && activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ->
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    else -> activity.finish()
                }
            }
            6 -> { (target as KickCameraLiveActivity).setSheetVisible(false) }
            // Back closes the Twitch screen's category sheet, or the YouTube screen's tag sheet.
            7 -> { (target as TwitchCameraLiveActivity).setExpanded(false) }
            else -> { (target as YouTubeCameraLiveActivity).setPanelVisible(false) }
        }
    }
}
