/*
 * One click listener type serves two camera live screen actions. Each constructor fixes kind and
 * stores its extra arguments in shared untyped fields, which onClick casts back according to kind.
 * With kind 0, a hidden panel opens the face effect reward unlock dialog, and a visible panel
 * applies the flash panel state directly. With kind 1, the audio monitor state is applied.
 */
package app.live.ui2

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import app.live.audio.BecomingNoisyReceiver
import camera.control.CameraTask
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import kotlin.jvm.internal.Ref

/** Handles two click actions on the camera live screen, selected by [kind]. */
class LiveActionClickListener : View.OnClickListener {
    val kind: Int
    val panel: LinearLayout
    val activity: CameraLiveActivity
    val icon: Drawable
    val flag: Ref.BooleanRef
    /**
     * A plain View for kind 0; for kind 1 it holds the MusicControlPanel.
     */
    val anchor: View
    /**
     * A LinearLayout for kind 0 and a Handler for kind 1.
     */
    val container: Any
    val altIcon: Drawable
    /**
     * An AppCompatImageView for kind 0 and a BecomingNoisyReceiver for kind 1.
     */
    val target: Any
    /**
     * A Drawable for kind 0 and a CameraTask for kind 1.
     */
    val payload: Any

    /**
     * Builds kind 0. The parameter order differs from the field order: layout goes to container,
     * imageView to target and drawable to payload.
     */
    constructor(
        panel: LinearLayout,
        activity: CameraLiveActivity,
        icon: Drawable,
        imageView: AppCompatImageView,
        altIcon: Drawable,
        layout: LinearLayout,
        drawable: Drawable,
        flag: Ref.BooleanRef,
        anchor: View
    ) {
        this.kind = 0
        this.panel = panel
        this.activity = activity
        this.icon = icon
        this.flag = flag
        this.anchor = anchor
        this.container = layout
        this.altIcon = altIcon
        this.target = imageView
        this.payload = drawable
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // These casts depend on what the kind 0 constructor stores. Storing another type
                // there makes them throw ClassCastException on click.
                val layout = container as LinearLayout
                val imageView = target as AppCompatImageView
                val drawable = payload as Drawable
                // A hidden panel means the effect is still locked: ask for the reward unlock first
                if (panel.visibility != View.VISIBLE) {
                    // The toggle action receives every captured view and is passed to the dialog
                    // as its last argument.
                    val toggleAction = CameraToggleAction(activity, icon, flag, anchor, layout, altIcon, imageView, drawable, panel)
                    activity.showRewardUnlockDialog(
                        "face_effect",
                        "FACE_EFFECT_UNLOCK",
                        R.string.face_effect_locked_title,
                        R.string.face_effect_unlock_before_live_message,
                        R.drawable.ic_face_effect,
                        R.string.reward_face_title,
                        R.string.reward_face_value,
                        CameraActionLambda(activity, 7),
                        toggleAction
                    )
                } else {
                    // When the panel is visible, the flash panel state is applied at once with
                    // false and no dialog is shown.
                    CameraLiveActivity.applyFlashPanelState(activity, altIcon, imageView, drawable, panel, false)
                }
            }
            else -> {
                // These casts match what the kind 1 constructor stored in the shared fields.
                val handler = container as Handler
                val task = payload as CameraTask
                val musicPanel = anchor as MusicControlPanel
                val receiver = target as BecomingNoisyReceiver
                CameraLiveActivity.applyAudioMonitorState(activity, icon, altIcon, panel, handler, task, musicPanel, flag, receiver, false)
            }
        }
    }

    constructor(
        activity: CameraLiveActivity,
        icon: Drawable,
        altIcon: Drawable,
        panel: LinearLayout,
        handler: Handler,
        task: CameraTask,
        musicPanel: MusicControlPanel,
        flag: Ref.BooleanRef,
        receiver: BecomingNoisyReceiver
    ) {
        this.kind = 1
        this.activity = activity
        this.icon = icon
        this.altIcon = altIcon
        this.panel = panel
        this.container = handler
        this.payload = task
        this.anchor = musicPanel
        this.flag = flag
        this.target = receiver
    }
}
