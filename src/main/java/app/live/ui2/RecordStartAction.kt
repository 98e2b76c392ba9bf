package app.live.ui2

import android.os.Environment
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import java.io.File

/**
 * The camera recorder's record button: no ad is owed yet, and the session records to a new file in the app's
 * movies folder (its states reach the recorder's own listener).
 */
class RecordStartAction(private val activity: RecorderCameraLiveActivity) : () -> Unit {
    override fun invoke() {
        activity.alertPending = false
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: activity.filesDir
        activity.startStreamTo(File(dir, "record_" + System.currentTimeMillis() + ".mp4").path)
    }
}
