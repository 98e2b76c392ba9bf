package app.live.ui2

import app.ads.tasks.VideoStorage
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity

/**
 * The camera recorder's record button: no ad is owed yet, and the session records to a new file in the app's
 * movies folder (its states reach the recorder's own listener).
 */
class RecordStartAction(private val activity: RecorderCameraLiveActivity) : () -> Unit {
    override fun invoke() {
        activity.alertPending = false
        activity.startStreamTo(VideoStorage.newRecordingPath(activity))
    }
}
