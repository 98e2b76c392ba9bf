package ads

import android.media.MediaCodec
import android.os.SystemClock
import android.util.Log
import app.counter.PendingCounter
import app.di.LabelHolder
import app.di.YoutubeApi
import app.ui.touch.PreDrawListener
import app.di.ChatUpdateEvent
import app.live.dialog.SwitchingListener
import com.dalnetix.lily.live.activities.screens.CustomScreenActivity
import com.dalnetix.lily.live.activities.screens.RestreamScreenActivity
import com.dalnetix.lily.live.activities.screens.ScreenChatPollThread
import com.dalnetix.lily.live.activities.screens.UStreamScreenActivity
import com.dalnetix.lily.live.activities.screens.WowzaScreenActivity
import com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity
import com.dalnetix.lily.live.activities.screens.YoutubeScreenChatThread
import com.dalnetix.lily.live.activities.screens.YoutubeScreenTokenActivity
import com.dalnetix.lily.live.services.PendingRunnable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import encoder.AudioEncoder
import java.nio.Buffer
import org.greenrobot.eventbus.EventBus
import java.util.Random

/*
 * Roles of the R8-merged runnable ads/DispatchRunnable.java (same class name), which waits in build-excludes.txt
 * (its other kinds are the other screen-live screens' stop and poll steps, the RTMP reader, the camera engine's focus
 * steps, of files still out): kind 6, the pause picture encoder's drain (encoder.AudioEncoder.startWorker), kind 17,
 * the job waiting for its views' first layout that app.ui.touch.PreDrawListener hands back to, and kind 28, the
 * YouTube token screen live's viewer-count poll (ScreenChatPollThread); the screen lives' stop steps (18 custom RTMP,
 * 20 Restream, 23 UStream, 24 Wowza, 26 YouTube, run on a thread of their own), the YouTube screen's cancel done (25)
 * and its viewer-count poll (27, YoutubeScreenChatThread). When the merged file comes in, this file goes.
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            17 -> {
                val pendingCounter = target as PendingCounter
                for (view in pendingCounter.views) {
                    // A view with no size yet waits for its pre-draw pass, which reruns this counting.
                    if (view.height <= 0 && view.width <= 0) {
                        view.viewTreeObserver.addOnPreDrawListener(PreDrawListener(view, 0, this))
                    } else {
                        // Counts down laid-out views; at zero the pending job runs once and is dropped so
                        // it cannot run again.
                        val remaining = pendingCounter.remaining - 1
                        pendingCounter.remaining = remaining
                        if (remaining == 0) {
                            val pending = pendingCounter.pending as PendingRunnable?
                            if (pending != null) {
                                pending.run()
                                pendingCounter.pending = null
                            }
                        }
                    }
                }
            }
            6 -> {
                // ads/DispatchRunnable.java's kind 6 read on encoder.AudioEncoder, whose fields hold its reads under
                // other names: codec = encoder, timestamps = bufferTimes, baseTimeUs = baseTime, bufferInfo =
                // metadata, scratch = outputBuffer, sink.write = callback.onOutputBuffer, running.isSet = running.get.
                val audioEncoder = target as AudioEncoder
                try {
                    while (audioEncoder.running.get()) {
                        val codec = audioEncoder.encoder
                        // Waits up to 90000 microseconds (90 ms) for a free input buffer; a negative index skips
                        // filling this round.
                        val dequeueInputBuffer = codec.dequeueInputBuffer(90000L)
                        if (dequeueInputBuffer >= 0) {
                            val buffer = codec.getInputBuffer(dequeueInputBuffer)!!
                            (buffer as Buffer).clear()
                            // Always queues the whole inputData array, so its length must not exceed the input
                            // buffer capacity.
                            buffer.put(audioEncoder.inputData, 0, audioEncoder.inputData.size)
                            // Timestamps are microseconds since baseTime.
                            codec.queueInputBuffer(dequeueInputBuffer, 0, audioEncoder.inputData.size, System.nanoTime() / 1000 - audioEncoder.baseTime, 0)
                        }
                        val bufferInfo = MediaCodec.BufferInfo()
                        while (true) {
                            val dequeueOutputBuffer = codec.dequeueOutputBuffer(bufferInfo, 90000L)
                            // Index -2 (output format changed) is skipped and the drain keeps looping; any other
                            // negative index ends the drain.
                            if (dequeueOutputBuffer != -2) {
                                if (dequeueOutputBuffer < 0) {
                                    break
                                }
                                val outputBuffer = codec.getOutputBuffer(dequeueOutputBuffer)!!
                                val timestamps = audioEncoder.bufferTimes
                                // Stores the first presentation time seen; zero means none has been stored yet.
                                if (timestamps[1] == 0L) {
                                    timestamps[1] = audioEncoder.metadata.presentationTimeUs
                                }
                                val encoderInfo = audioEncoder.metadata
                                @Suppress("UNUSED_VARIABLE") val length = audioEncoder.outputBuffer.size
                                // The output time is restamped from the wall clock instead of kept from the codec.
                                encoderInfo.presentationTimeUs = System.nanoTime() / 1000 - audioEncoder.baseTime
                                audioEncoder.callback.onOutputBuffer(outputBuffer, bufferInfo)
                                codec.releaseOutputBuffer(dequeueOutputBuffer, false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any codec failure ends the encoder loop after being recorded.
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }
            18 -> (target as CustomScreenActivity).rtmpStreamer.stop()
            20 -> (target as RestreamScreenActivity).streamer.stop()
            23 -> (target as UStreamScreenActivity).streamSession.stop()
            24 -> (target as WowzaScreenActivity).streamSession.stop()
            25 -> {
                ((target as SwitchingListener).target as YoutubeScreenActivity).streaming = false
                EventBus.getDefault().post(ChatUpdateEvent())
            }
            26 -> (target as YoutubeScreenActivity).streamManager!!.stop()
            27 -> {
                val chatThread = target as YoutubeScreenChatThread
                val chatHandler = chatThread.handler
                val activity = chatThread.activity as YoutubeScreenActivity
                val session = activity.streamManager
                if (session != null && session.status.isLive) {
                    try {
                        // Viewer count is fetched only with a known broadcast id and the screen on.
                        val broadcast = activity.broadcastInfo
                        if (!(broadcast == null || broadcast.broadcast.id == null || !activity.powerManager.isInteractive)) {
                            Log.d("LiveChatTest", "request viewer visible message :" + (Random().nextInt(5) + 11))
                            EventBus.getDefault().post(LabelHolder(YoutubeApi.getConcurrentViewers3(activity.youTube, broadcast.broadcast.id)))
                        }
                        // The poll interval grows with the stream's running time.
                        val running = SystemClock.elapsedRealtime() - activity.startTimeMillis
                        val pending = activity.pendingId
                        if (pending == null || pending.toInt() <= 50) {
                            chatHandler.postDelayed(this, if (running < 14400000) 120000L else 300000L)
                        } else if (running < 7200000) {
                            chatHandler.postDelayed(this, 60000L)
                        } else if (running <= 7200000 || running >= 14400000) {
                            chatHandler.postDelayed(this, 240000L)
                        } else {
                            chatHandler.postDelayed(this, 120000L)
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        // Errors retry after one minute.
                        chatHandler.postDelayed(this, 60000L)
                    }
                } else {
                    Log.d("com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity", "kill thread chat message")
                    chatHandler.removeCallbacks(chatThread.task as DispatchRunnable)
                    chatThread.quitSafely()
                }
            }
            28 -> {
                val chatPollThread = target as ScreenChatPollThread
                val pollHandler = chatPollThread.handler
                val activity = chatPollThread.activity as YoutubeScreenTokenActivity
                val tokenSession = activity.streamController
                if (tokenSession != null && tokenSession.status.isLive) {
                    try {
                        val broadcast = activity.broadcast
                        if (!(broadcast == null || broadcast.broadcast.id == null || !activity.powerManager.isInteractive)) {
                            Log.d("LiveChatTest", "request viewer visible message :" + (Random().nextInt(5) + 11))
                            EventBus.getDefault().post(LabelHolder(YoutubeApi.getConcurrentViewers3(activity.youTubeClient, broadcast.broadcast.id)))
                        }
                        // Same schedule as the other screen, but above 50 it always polls every 60 s.
                        if (activity.counter == null || activity.counter.toInt() <= 50) {
                            if (SystemClock.elapsedRealtime() - activity.startTime < 14400000) {
                                pollHandler.postDelayed(this, 120000L)
                            } else {
                                pollHandler.postDelayed(this, 300000L)
                            }
                        } else {
                            pollHandler.postDelayed(this, 60000L)
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        pollHandler.postDelayed(this, 60000L)
                    }
                } else {
                    Log.d("com.dalnetix.lily.live.activities.screens.YoutubeScreenTokenActivity", "kill thread chat message")
                    pollHandler.removeCallbacks(chatPollThread.pollTask as DispatchRunnable)
                    chatPollThread.quitSafely()
                }
            }
        }
    }
}
