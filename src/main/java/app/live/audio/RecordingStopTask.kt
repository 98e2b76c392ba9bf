package app.live.audio

import android.view.View
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The audio recorder's end button: the end progress is hidden and the recording session, if one runs, is stopped
 * with the recorder's own listener (whose idle state tells that the file is saved).
 */
class RecordingStopTask(private val activity: RecorderAudioLiveActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.pbEndStream.visibility = View.GONE
        activity.streamSession?.stop(activity.sessionListener)
    }
}
