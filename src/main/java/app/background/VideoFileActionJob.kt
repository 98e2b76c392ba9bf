/*
 * Runs one of four live-control actions on a video-file live activity, chosen by mode. These are
 * stopping a playing relay, ending a live session, rejecting an unsupported device, and, depending
 * on ui.replaying, either stopping streaming or restarting playback from the start. Where a path
 * resets the live button, the label is create_live for the three platform-specific activity
 * subtypes and start_live for the others.
 */
package app.background

import app.binding.LivePlayerBinding
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.RTMPVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope

class VideoFileActionJob(
    private val videoFileLiveActivity: VideoFileLiveActivity,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                val liveManager = videoFileLiveActivity.liveManager
                // Only a non-null manager that is playing gets stopped; otherwise mode 0 does
                // nothing.
                if (liveManager != null && liveManager.isPlaying) {
                    videoFileLiveActivity.showLoading()
                    try {
                        // The manager is read again with a safe call, so stop is skipped if the
                        // property is null by now.
                        videoFileLiveActivity.liveManager?.stop()
                    } catch (exception: Exception) {
                        // A failed stop puts the button back to its idle label; the exception
                        // itself is dropped.
                        val text = when (videoFileLiveActivity) {
                            is YouTubeVideoLiveActivity, is TwitchVideoLiveActivity, is FacebookVideoLiveActivity -> R.string.create_live
                            is RTMPVideoLiveActivity -> R.string.start_live
                            is RestreamVideoLiveActivity -> R.string.start_live
                            else -> R.string.start_live
                        }
                        videoFileLiveActivity.setLiveButtonText(text)
                    }
                }
            }
            1 -> {
                // embedListener decides between ending and relabelling a live session and only
                // resetting the button to start_live.
                if (videoFileLiveActivity.embedListener) {
                    videoFileLiveActivity.endLive()
                    // finishLive(null) is skipped for the two excluded subtypes; every other
                    // subtype, RTMP and restream included, calls it after endLive.
                    if (videoFileLiveActivity !is YouTubeVideoLiveActivity && videoFileLiveActivity !is FacebookVideoLiveActivity) {
                        videoFileLiveActivity.finishLive(null)
                    }
                    // This is the same label choice as the stop-failure path: create_live for the
                    // three platform subtypes and start_live for all others.
                    val text = when (videoFileLiveActivity) {
                        is YouTubeVideoLiveActivity, is TwitchVideoLiveActivity, is FacebookVideoLiveActivity -> R.string.create_live
                        is RTMPVideoLiveActivity -> R.string.start_live
                        is RestreamVideoLiveActivity -> R.string.start_live
                        else -> R.string.start_live
                    }
                    videoFileLiveActivity.setLiveButtonText(text)
                } else {
                    videoFileLiveActivity.setLiveButtonText(R.string.start_live)
                }
            }
            2 -> {
                ToastHelper.show(videoFileLiveActivity, "sorry, this feature not support on your device")
                videoFileLiveActivity.stopStreaming()
                videoFileLiveActivity.setLiveButtonText(R.string.start_live)
            }
            else -> {
                val ui = videoFileLiveActivity.ui
                // When not replaying, adShowing and embedListener are set before stopStreaming
                // runs; the replay path restarts the relay instead.
                if (!ui.replaying) {
                    videoFileLiveActivity.adShowing = true
                    videoFileLiveActivity.embedListener = true
                    videoFileLiveActivity.stopStreaming()
                } else {
                    // Restart the relay and play the video again from the beginning
                    try {
                        // A failed restart is recorded and stops streaming, but the seek and UI
                        // reset below still run.
                        videoFileLiveActivity.liveManager?.restart()
                        videoFileLiveActivity.faceDetected++
                    } catch (exception: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception)
                        ToastHelper.show(videoFileLiveActivity, "relay failed")
                        videoFileLiveActivity.stopStreaming()
                    }
                    try {
                        // A failed seek is only recorded; the seek bar is still reset to 0 and the
                        // video view started.
                        videoFileLiveActivity.player?.seekTo(0)
                    } catch (exception: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(exception)
                    }
                    (videoFileLiveActivity.binding as LivePlayerBinding).seekBar.progress = 0
                    (videoFileLiveActivity.binding as LivePlayerBinding).videoView.start()
                }
            }
        }
    }
}
