/*
 * Click handler whose kind picks the action. Kinds 0 and 1 both hide the activity's sheet, and any
 * other kind launches the view model's login intent through the activity's result launcher.
 */
package app.live.ui2

import android.content.ActivityNotFoundException
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import app.graphics.blend.ToastHelper

class KickClickListener(
    val activity: KickCameraLiveActivity,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> activity.setSheetVisible(false)
            1 -> activity.setSheetVisible(false)
            else -> {
                val launchIntent = activity.viewModel.createKickLoginIntent()
                // A null intent makes the click do nothing.
                if (launchIntent != null) {
                    try {
                        activity.resultLauncher.launch(launchIntent, null)
                    } catch (e: ActivityNotFoundException) {
                        ToastHelper.showToast(activity, activity.getString(R.string.kick_no_browser))
                    }
                }
            }
        }
    }
}
