/*
 * Runs the video-file activity's background work by mode: loading saved live tasks into the list,
 * reading accounts, checking accounts within a time limit, or polling playback each second while
 * tuning the encoder bitrate. Mode 2 reuses mode 1 by running a nested instance under
 * withTimeoutOrNull.
 */
package app.background

import android.text.format.DateUtils
import app.binding.LivePlayerBinding
import app.live.stream.LiveTasksCoroutine
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class VideoFileProgressJob(
    private val videoFileLiveActivity: VideoFileLiveActivity,
    private val mode: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            0 -> {
                // The task list is built on the IO dispatcher; the adapter and UI updates below
                // run back in the caller's context.
                val list = withContext(Dispatchers.IO, LiveTasksCoroutine(videoFileLiveActivity))
                val videoAdapter = videoFileLiveActivity.adapter
                // The whole row list is replaced, so a full notifyDataSetChanged is needed.
                videoAdapter.rows = list
                videoAdapter.notifyDataSetChanged()
                val ui = videoFileLiveActivity.ui
                // An empty list sets hasSavedVideos false so the visibility update shows the empty
                // state.
                ui.hasSavedVideos = !list.isEmpty()
                ui.updateVisibility()
                return Unit
            }
            1 -> {
                val flow = videoFileLiveActivity.accountViewModel.accountsFlow()
                return flow.first()
            }
            2 -> {
                try {
                    // Gives mode 1 up to 10 seconds; null means it timed out or the first emission
                    // was itself null.
                    val result = withTimeoutOrNull(10000L, VideoFileProgressJob(videoFileLiveActivity, 1))
                    if (result == null) {
                        o00.f_2.C(arrayOf<Any>())
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    o00.f_2.w(arrayOf<Any>())
                }
                videoFileLiveActivity.onAccountChecked()
                return Unit
            }
            else -> {
                while (true) {
                    val liveManager = videoFileLiveActivity.liveManager
                    // The loop ends once the manager is gone or has stopped playing; nothing else
                    // breaks out of it.
                    if (liveManager == null || !liveManager.isPlaying) {
                        return Unit
                    }
                    // Progress updates pause while isSeeking is set; bitrate control below still
                    // runs on every tick.
                    if (!videoFileLiveActivity.isSeeking) {
                        // The position is truncated to Int and treated as seconds for both the
                        // elapsed-time label and the progress update.
                        val position = liveManager.currentPosition().toInt()
                        val seconds = position.toLong()
                        videoFileLiveActivity.elapsedSeconds = seconds
                        (videoFileLiveActivity.binding as LivePlayerBinding).seekBar.progress = position
                        (videoFileLiveActivity.binding as LivePlayerBinding).infoTextTwo.text =
                            DateUtils.formatElapsedTime(seconds)
                        videoFileLiveActivity.ui.updateProgress(
                            seconds,
                            videoFileLiveActivity.liveManager!!.duration().toLong()
                        )
                    }
                    val manager = videoFileLiveActivity.liveManager
                    if (manager != null) {
                        try {
                            val encoder = manager.encoder
                            // initialBitrate is taken from the encoder on the first tick where it
                            // is still 0, and it then serves as the ceiling when raising.
                            if (videoFileLiveActivity.initialBitrate == 0) {
                                videoFileLiveActivity.initialBitrate = encoder.bitrate
                            }
                            // Lower the bitrate while the send queue fills up, raise it back when it drains
                            val queueLoad = manager.sender.queue.size / 500.0f
                            if (queueLoad > 0.2f) {
                                val bitrate = encoder.bitrate
                                var lowered = (bitrate * 0.8).toInt()
                                // Lowering stops at a floor of 307200; at the floor, lowered
                                // equals bitrate and no call is made. For example, 1,000,000 drops
                                // to 800,000.
                                if (lowered < 307200) {
                                    lowered = 307200
                                }
                                if (lowered < bitrate) {
                                    manager.setVideoBitrate(lowered)
                                }
                            } else if (queueLoad < 0.05f) {
                                val bitrate = encoder.bitrate
                                var target = videoFileLiveActivity.initialBitrate
                                // Raising goes up 10% per tick, capped at initialBitrate. With a
                                // ceiling of 1,000,000, a rate of 900,000 rises to 990,000; on the
                                // next tick 1,089,000 would exceed the ceiling, so the rate goes
                                // straight to 1,000,000.
                                if (bitrate < target) {
                                    val raised = (bitrate * 1.1).toInt()
                                    if (raised <= target) {
                                        target = raised
                                    }
                                    manager.setVideoBitrate(target)
                                }
                            }
                            videoFileLiveActivity.updateNetworkStatus(queueLoad, encoder.bitrate)
                        } catch (e: Exception) {
                            o00.f_2.u()
                        }
                    }
                    delay(1000L)
                }
            }
        }
    }
}
