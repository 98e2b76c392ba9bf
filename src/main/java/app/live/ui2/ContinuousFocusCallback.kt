package app.live.ui2

import android.hardware.Camera
import androidx.preference.PreferenceManager as PreferenceUtils

/**
 * After a one-shot auto-focus, switches the camera back to continuous-video focus
 * when the AUTO_FOCUS preference is enabled and the mode is supported.
 */
class ContinuousFocusCallback(
    val touchHandler: CameraTouchHandler
) : Camera.AutoFocusCallback {
    override fun onAutoFocus(success: Boolean, camera: Camera) {
        // Any exception from the preference read or the camera calls is swallowed, so a camera
        // released or failing mid-callback never crashes the focus callback.
        runCatching {
            val enabled = PreferenceUtils.getDefaultSharedPreferences(touchHandler.cameraView.context).getBoolean("AUTO_FOCUS", true)
            if (enabled) {
                val params = camera.parameters
                // A null list of supported modes counts as empty, so focus is left as the one-shot
                // mode.
                val modes = params.supportedFocusModes ?: emptyList<String>()
                if (modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    // The pending auto-focus is cancelled before continuous mode is set.
                    camera.cancelAutoFocus()
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                    camera.parameters = params
                }
            }
        }
    }
}
