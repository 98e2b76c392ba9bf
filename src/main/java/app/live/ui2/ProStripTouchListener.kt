/*
 * Intercepts touches on the pro strip of the camera-live screen and, while the host reports a
 * lock, offers a dialog with a paid and a free route. When guard() returns true or the host is not
 * locked, onTouch returns false and the touch reaches the view as usual. While locked it returns
 * true for every event, consuming the whole gesture, but builds the dialog only on ACTION_UP, so
 * one tap opens one dialog.
 */
package app.live.ui2

import android.view.MotionEvent
import android.view.View
import app.ads.tasks.MultiActionListener
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.services.DialogClickListener
import savedstate.AlertDialogBuilder
import launcher.ComposeLauncher
import app.schedule.ScheduleSettingsAction

class ProStripTouchListener(
    private val guard: CameraLiveAction2,
    private val host: ComposeLauncher,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (!guard()) {
            if (host.lockState().isLocked) {
                if (event.actionMasked == MotionEvent.ACTION_UP) {
                    // The same ScheduleSettingsAction instance goes to both the positive and the
                    // neutral listener.
                    val action = ScheduleSettingsAction(v, 1)
                    // lockState() is read again here; the dialog title and the positive listener
                    // use this second result, not the one checked above.
                    val state = host.lockState()
                    // host.activity must be a CameraLiveActivity, or this cast throws
                    // ClassCastException.
                    val activity = host.activity as CameraLiveActivity
                    val builder = AlertDialogBuilder(activity)
                    val scene = state.scene
                    val frame = state.frame
                    // Title names the locked scene and/or frame, if any
                    val title: String = if (scene != null && frame != null) {
                        activity.getString(R.string.game_live_pro_strip_both, scene, frame)
                    } else if (scene != null) {
                        activity.getString(R.string.game_live_pro_strip_scene, scene)
                    } else if (frame != null) {
                        activity.getString(R.string.game_live_pro_strip_frame, frame)
                    } else {
                        activity.getString(R.string.lc_pro_skins_title)
                    }
                    builder.setTitle(title)
                        .setMessage(R.string.game_live_pro_go_sub)
                        .setPositiveButton(
                            R.string.game_live_pro_go,
                            MultiActionListener(host, 4, state, action)
                        )
                        .setNeutralButton(
                            R.string.game_live_pro_go_free,
                            DialogClickListener(6, host, action)
                        )
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
                return true
            }
        }
        return false
    }
}
