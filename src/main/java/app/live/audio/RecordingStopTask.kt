package app.live.audio

import android.view.View
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import kotlinx.coroutines.CoroutineScope
import session.StreamSession
import player.state.PlaybackListener

/**
 * The recorders' end button (audio and camera): the end progress is hidden and the recording session, if one runs,
 * is stopped with the recorder's own listener (whose idle state settles the end of the recording).
 */
class RecordingStopTask private constructor(
    private val endProgress: () -> View,
    private val session: () -> StreamSession?,
    private val listener: () -> PlaybackListener,
) : suspend (CoroutineScope) -> Unit {
    constructor(activity: RecorderAudioLiveActivity) :
        this({ activity.binding.pbEndStream }, { activity.streamSession }, { activity.sessionListener })

    constructor(activity: RecorderCameraLiveActivity) :
        this({ activity.getBinding<app.binding.CameraLiveBinding>().pbEndStream }, { activity.streamSession }, { activity.sessionListener })

    override suspend fun invoke(scope: CoroutineScope) {
        endProgress().visibility = View.GONE
        session()?.stop(listener())
    }
}
