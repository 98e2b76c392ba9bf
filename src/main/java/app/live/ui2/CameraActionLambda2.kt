/*
 * Runs one of three camera-screen actions, chosen by kind. Kind 0 toggles the chat box, kind 1
 * resets the cover picker, and any other value switches the camera and stores the new facing. The
 * secondary constructor takes the binding and activity in swapped order and always selects kind 1.
 */
package app.live.ui2

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import analytics.Analytics
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.streams.api.devices.APPCameraView
import views.hide

class CameraActionLambda2(
    val activity: CameraLiveActivity,
    val binding: CameraLiveBinding,
    val kind: Int,
) : () -> Unit {

    constructor(binding: CameraLiveBinding, activity: CameraLiveActivity) : this(activity, binding, 1)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Restream screens use the web chat box and others use the native one. isVisible
                // is true only when that box is GONE now, so the call below flips its current
                // state.
                val isVisible = if (activity is RestreamCameraLiveActivity) {
                    binding.webChatBox.visibility == View.GONE
                } else {
                    binding.chatBox.visibility == View.GONE
                }

                // Logged only when the chat is being opened, not when it is closed.
                if (isVisible) {
                    Analytics.logEvent(
                        activity, "feature_used",
                        "feature" to "chat"
                    )
                }
                activity.setChatVisible(isVisible)
            }
            1 -> {
                // Restores the add-cover placeholder, hides the close button and clears the
                // selection, so the screen returns to its no-cover state.
                binding.ivCover.setImageResource(R.drawable.ic_cl_cover_add)
                binding.ivCover.scaleType = ImageView.ScaleType.FIT_CENTER
                val closeCover: AppCompatImageView = binding.ivCloseCover
                closeCover.hide()
                activity.selectedCover = null
            }
            else -> {
                Analytics.logEvent(
                    activity, "feature_used",
                    "feature" to "switch_camera"
                )
                val cameraView: APPCameraView = binding.cameraView
                cameraView.switchCamera()
                val preferences = activity.preferencesHelper
                // Read after switchCamera, so it reflects the newly active camera.
                val isFront = cameraView.camera.isFront()
                val editor = preferences.prefs.edit()
                editor.putBoolean("KEY_CAMERA_LIVE_FRONT", isFront)
                editor.apply()
                activity.onCameraSwitched()
                activity.applyCameraFacing(activity.getBinding<CameraLiveBinding>().cameraView.camera.facing())
            }
        }
    }
}
