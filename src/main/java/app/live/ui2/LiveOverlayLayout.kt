package app.live.ui2

import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

/**
 * The overlay controls laid over the camera live screen (CameraActionLambda kind 23 makes it for the screen and its
 * binding). No file in the build calls more of it yet.
 */
class LiveOverlayLayout(val activity: CameraLiveActivity, val binding: CameraLiveBinding)
