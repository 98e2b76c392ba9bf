package app.discover

import android.content.Intent
import android.net.Uri
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.VideoInfo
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
 * Three roles of the R8-merged suspend lambda app/discover/LiveSuspendTask.kt (same class name), which waits in
 * build-excludes.txt (its other kinds read the camera live screens' end-of-stream, overlay and frame pieces, written
 * nowhere): kind 6, the audio recorder's and kind 18, the camera recorder's reaction to their session's state, which
 * app.live.dialog.SwitchingListener (kinds 12 and its last) launches and the recorders' session listeners
 * (delegates.EnableTasksDelegate, app.live.ui2.RecordingSessionListener) run for each state; and kind 13, the camera
 * live's end screen with its summary, which the camera screen launches once a live ended (showEndScreen): here only
 * its path with the live's details, without the saved-video block and the Twitch end card (written nowhere).
 * When the merged file comes in, this file goes.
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
            13 -> {
                `$result`.getOrThrow()
                val cameraLiveActivity = first as CameraLiveActivity
                val binding = cameraLiveActivity.getBinding<CameraLiveBinding>()
                val videoInfo = second as VideoInfo?
                val endStreamLayout = cameraLiveActivity.endStream
                val endStreamRoot = endStreamLayout.rootView
                binding.liveStats.root.gone()
                cameraLiveActivity.loadingView.gone()
                // With stream info, the end screen uses the reported title, likes and viewers.
                if (videoInfo != null) {
                    val endStreamInfo = endStreamLayout.endHeader
                    val pollResultButton = endStreamInfo.iconView as AppCompatImageView
                    endStreamRoot.show()
                    val duration = videoInfo.duration
                    var elapsedTime = cameraLiveActivity.liveDurationMs?.let { DateUtils.formatElapsedTime(it / 1000) }
                    // The reported duration is used only when it holds a non-zero digit: "00:00" is dropped, so
                    // the local elapsed time is shown instead.
                    if (duration != null && !duration.isBlank() && duration.any { it in '1'..'9' }) {
                        elapsedTime = duration
                    }
                    if (elapsedTime != null && elapsedTime.isBlank()) {
                        elapsedTime = null
                    }
                    cameraLiveActivity.showEndSummary(elapsedTime, videoInfo.title, videoInfo.like, videoInfo.viewer)
                    endStreamLayout.tvWarning.visibility = if (cameraLiveActivity is YouTubeCameraLiveActivity) View.VISIBLE else View.GONE
                    // The poll result button shows when the live made a poll, as its header's result button does.
                    pollResultButton.visibility = binding.headerView.ivPollResult.visibility
                    pollResultButton.setOnClickListener { cameraLiveActivity.showPollResult() }
                    val urlLink = videoInfo.urlLink
                    if (urlLink != null && !urlLink.isBlank()) {
                        (endStreamInfo.titleText as AppCompatTextView).setOnClickListener {
                            cameraLiveActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(urlLink)))
                        }
                    }
                }
                // Orientation 2 is landscape, where the warning is hidden.
                if (endStreamRoot.visibility == View.VISIBLE && cameraLiveActivity.resources.configuration.orientation == 2) {
                    endStreamLayout.tvWarning.gone()
                }
                // The owed ad comes on every path, whether or not stream info was present.
                cameraLiveActivity.showAdIfLongStream()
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
