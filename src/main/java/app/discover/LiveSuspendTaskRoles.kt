package app.discover

import android.content.Intent
import app.binding.CameraLiveBinding
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.audiolive.RecorderAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RecorderCameraLiveActivity
import com.dalnetix.lily.live.services.AudioLiveService
import kotlin.coroutines.Continuation
import player.state.StreamStatus
import views.gone
import views.show

/*
 * Two roles of the R8-merged suspend lambda app/discover/LiveSuspendTask.kt (same class name), which waits in
 * build-excludes.txt (its other kinds read the camera live screens' end-of-stream, overlay and frame pieces, written
 * nowhere): kind 6, the audio recorder's and kind 18, the camera recorder's reaction to their session's state, which
 * app.live.dialog.SwitchingListener (kinds 12 and its last) launches and the recorders' session listeners
 * (delegates.EnableTasksDelegate, app.live.ui2.RecordingSessionListener) run for each state. When the merged file comes in, this file goes.
 */
class LiveSuspendTask : r50.h_2, Function2<Any?, Any?, Any?> {
    val state: Int
    var first: Any?
    val second: Any?

    constructor(first: Any?, second: Any?, continuation: Continuation<*>?, state: Int) : super(2, continuation as Continuation<Any?>?) {
        this.state = state
        this.first = first
        this.second = second
    }

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return LiveSuspendTask(first, second, continuation, if (state > 17) 18 else state) as Continuation<Unit>
    }

    override fun invoke(value: Any?, continuation: Any?): Any? =
        (create(value, continuation as Continuation<*>) as LiveSuspendTask).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        when (state) {
            6 -> {
                val audioLiveActivity = second as RecorderAudioLiveActivity
                `$result`.getOrThrow()
                val streamEvent = first as StreamStatus?
                val status = streamEvent?.let { Integer.valueOf(it.state) }
                // Statuses are checked in the order 1, 3, 4, then 0. Any other value, or a null
                // event, changes nothing.
                if (status == null || status.toInt() != 1) {
                    if (status == null || status.toInt() != 3) {
                        if (status == null || status.toInt() != 4) {
                            if (status != null && status.toInt() == 0) {
                                audioLiveActivity.stopService(Intent(audioLiveActivity, AudioLiveService::class.java))
                                val recorderAudioBinding = audioLiveActivity.binding
                                recorderAudioBinding.pbEndStream.gone()
                                if (audioLiveActivity.isRecording) {
                                    ToastHelper.show(audioLiveActivity, audioLiveActivity.getString(R.string.audio_record_saved))
                                }
                                audioLiveActivity.showPrePublishUi(null)
                            }
                        } else {
                            audioLiveActivity.binding.chronometerTimer.stop()
                            val recorderAudioBinding2 = audioLiveActivity.binding
                            recorderAudioBinding2.pbEndStream.show()
                        }
                    } else {
                        audioLiveActivity.showGoLiveButton(R.string.start_live)
                        audioLiveActivity.prepareLiveUi()
                    }
                } else {
                    audioLiveActivity.showGoLiveProgress()
                }
                return Unit
            }
            else -> {
                val recorderCameraLiveActivity = second as RecorderCameraLiveActivity
                `$result`.getOrThrow()
                val streamEvent = first as StreamStatus?
                val status = streamEvent?.let { Integer.valueOf(it.state) }
                // Statuses are checked in the order 1, 2, 3, 4, then 0. Status 2 is matched so
                // that it performs no action.
                if (status == null || status.toInt() != 1) {
                    if (status == null || status.toInt() != 2) {
                        if (status == null || status.toInt() != 3) {
                            if (status == null || status.toInt() != 4) {
                                if (status != null && status.toInt() == 0) {
                                    val recorderCameraBinding = recorderCameraLiveActivity.getBinding<CameraLiveBinding>()
                                    recorderCameraBinding.pbEndStream.gone()
                                    // While the screen is finishing, the end-of-recording handling
                                    // below is skipped.
                                    if (recorderCameraLiveActivity.isFinishing) {
                                        return Unit
                                    }
                                    if (recorderCameraLiveActivity.isRecording) {
                                        recorderCameraLiveActivity.showAdIfLongStream()
                                    }
                                    recorderCameraLiveActivity.stopStreaming(null)
                                }
                            } else {
                                recorderCameraLiveActivity.getBinding<CameraLiveBinding>().chronometerTimer.stop()
                                val recorderCameraBinding2 = recorderCameraLiveActivity.getBinding<CameraLiveBinding>()
                                recorderCameraBinding2.pbEndStream.show()
                            }
                        } else {
                            recorderCameraLiveActivity.setGoLiveButtonText(R.string.start_live)
                            recorderCameraLiveActivity.showLiveState()
                            // Both features' free reward use is marked spent when status 3 resets the recorder.
                            com.bumptech.glide.c_2.m(recorderCameraLiveActivity.getSharedPreferencesImp(), "face_effect")
                            com.bumptech.glide.c_2.m(recorderCameraLiveActivity.getSharedPreferencesImp(), "voice_changer")
                        }
                    }
                } else {
                    recorderCameraLiveActivity.disableGoLiveButton()
                }
                return Unit
            }
        }
    }
}
