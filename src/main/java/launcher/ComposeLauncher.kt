package launcher

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import addons.AddonPanel
import app.dispatch7.ListenerAdapter
import app.garvavex.Locked
import app.live.ui2.ProBadgeBuilder
import app.ui.LowerThirdPresets
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import editor.AddonEditorController

/**
 * The camera screen's Pro lock of the picked scene kit and frame: while a user without Pro has a Pro kit previewed or a
 * Pro frame picked, its PRO badge shows over the preview ([launch], the frame panel's refresh) and the go-live button
 * (app.live.ui2.ProStripTouchListener) asks to unlock them (the paywall through [launcher], app.ads.tasks.MultiActionListener
 * kind 4) or to switch to free items (this editor's [addonPanel], DialogClickListener's last kind).
 */
class ComposeLauncher(activity: CameraLiveActivity) : AddonEditorController(activity) {
    /** The screen (ProBadgeBuilder's badge goes on it). */
    @JvmField
    val target: Any = activity

    /** A sheet to close on the paywall's answer; the camera screen has none. */
    var sheetController: Any? = null

    /** The step held while the paywall is open (callback.PendingAction). */
    var pendingAction: Any? = null

    /** The paywall; its answer comes to app.dispatch7.ListenerAdapter kind 26. */
    @Suppress("UNCHECKED_CAST")
    val launcher: ActivityResultLauncher<Intent> = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ListenerAdapter(this, 26) as ActivityResultCallback<ActivityResult>)

    private val state = State()
    private val badge = lazy(ProBadgeBuilder(this, 0))

    override var addonPanel: Any? = AddonPanel(activity.frameOverlay)

    /** The PRO badge over the preview shows while anything picked is locked. */
    fun launch() {
        val locked = lockState().isLocked
        if (locked || badge.isInitialized()) (badge.value as TextView).visibility = if (locked) View.VISIBLE else View.GONE
    }

    /** What is locked: the previewed Pro kit's and the picked Pro frame's names; nothing for a Pro user. */
    fun lockState(): Locked {
        val screen = activity as CameraLiveActivity
        val overlay = screen.frameOverlay
        if (overlay.isPremium()) return Locked(null, null, false)
        val frame = overlay.selectedKind?.takeIf { it.isPro }?.let { screen.getString(LowerThirdPresets.presetFor(it).title) }
        return Locked(overlay.sheetManager.getPreviewKitName(), frame, false)
    }

    /** On the paywall's answer the lock is read again: the badge follows it, and the held step runs only once nothing is locked. */
    fun resetState() {
        state.blocked = lockState().isLocked
        launch()
    }

    fun state(): State = state

    /** The switch to free items closes the frame panel. */
    override fun close() {
        (activity as CameraLiveActivity).frameOverlay.hide()
    }

    class State {
        var blocked = false

        fun isBlocked(): Boolean = blocked
    }
}
