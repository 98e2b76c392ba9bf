/*
 * Runs one deferred action picked by the integer type, casting target and argument to what that
 * case reads, so a pair that does not match its type fails with ClassCastException inside run. The
 * cases forward video-processing errors, frame times and output sizes to listeners, settle a
 * constraint-tracking worker, and reconcile player state after queued operations. Others show the
 * chat keyboard and popup, requeue filtered events, report an ad load failure, pass media metrics
 * on, run CrashGuard-protected tracking and indexing work, and fan player events out to YouTube
 * listeners. Types outside 0 through 28 reach the else branch, which treats the pair as a player
 * state change.
 */
package app.events

import ad.view.CallbackAdapter
import logging.Logger2
import android.graphics.drawable.ColorDrawable
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.k_2
import workers.ConstraintTrackingWorker
import androidx.work.ListenableWorker
import binding.InputBinding
import chat.ChatFragment
import codeless.EditTextTracker
import com.appodeal.ads.adapters.iab.unified.e_2
import com.facebook.appevents.j_2
import com.facebook.FacebookSdk
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.ListenableFuture
import com.vungle.ads.internal.util.p_2
import com.vallania.sdk.video.exo.extractor.q_2
import com.vallania.sdk.video.exo.source.d0_2
import crashguard.CrashGuard
import effect.ExecutorTask
import effect.FrameConsumer
import effect.FrameRenderer
import effect.OutputRenderer
import effect.RenderRequest
import effect.TaskExecutor
import effect.TextureProcessor
import effect.VideoProcessorController
import eventfilter.EventFilter
import graph.GraphRequests
import indexing.EventReporter
import indexing.SearchIndexer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Timer
import kotlin.text.Charsets
import media.PlaybackError
import mediacommon.FrameSize
import mediacommon.ProcessingException
import metrics.MetricsManager
import playback.DispatchEvent
import player.MediaSourceHolder
import player.PlaybackController
import player.PlayerStateSnapshot
import player.PlaylistTimeline
import app.dispatch6.VideoAdInternal
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import youtube.PlayerHolder
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState as PlayerState2
import com.facebook.AccessToken

/**
 * Runnable that performs one of several deferred actions, selected by [type],
 * on [target] with [argument].
 */
class EventRunnable(
    val type: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                (target as d0_2).b(argument as q_2)
            }
            // Cases 2, 4 and 5 wrap an exception with PlaybackError.create and the same fixed time
            // value before calling the listener, while cases 6 and 8 pass a PlaybackError that was
            // built beforehand.
            2 -> {
                (target as TextureProcessor).listener.onError(PlaybackError.create(argument as Exception, -9223372036854775807L))
            }
            3 -> {
                // Only the frame's presentationTimeUs reaches the listener, and the rest of the
                // request is not read here.
                val request = argument as RenderRequest
                (target as FrameRenderer).frameListener.onFrameRendered(request.frame.presentationTimeUs)
            }
            4 -> {
                val errorEvent = PlaybackError.create(argument as InterruptedException, -9223372036854775807L)
                (target as VideoProcessorController).listener.onError(errorEvent)
            }
            5 -> {
                val errorEvent = PlaybackError.create(argument as ProcessingException, -9223372036854775807L)
                (target as VideoProcessorController).listener.onError(errorEvent)
            }
            6 -> {
                (target as VideoProcessorController).listener.onError(argument as PlaybackError)
            }
            7 -> {
                val sizeEvent = argument as FrameSize
                (target as VideoProcessorController).listener.onOutputSizeChanged(sizeEvent.width, sizeEvent.height)
            }
            8 -> {
                (target as OutputRenderer).listener.onError(argument as PlaybackError)
            }
            9 -> {
                ((target as k_2).d as FrameConsumer).listener.onError(argument as PlaybackError)
            }
            10 -> {
                val executor = target as TaskExecutor
                val task = argument as ExecutorTask
                // Any Exception from the task goes to handleException on the same executor, so it
                // does not escape run, but Errors still propagate.
                try {
                    task.run()
                } catch (e: Exception) {
                    executor.handleException(e)
                }
            }
            11 -> {
                val worker = target as ConstraintTrackingWorker
                val innerFuture = argument as ListenableFuture<*>
                // Runs under worker.c. If worker.d is set, the result is set to a retry rather than
                // chaining the inner future.
                synchronized(worker.c) {
                    if (worker.d) {
                        worker.e.set(ListenableWorker.Result.retry())
                    } else {
                        worker.e.setFuture(innerFuture)
                    }
                }
            }
            12 -> {
                val view = target as View
                val tracker = argument as EditTextTracker
                // When CrashGuard has blocked EditTextTracker the view is left alone, views that
                // are not EditText are ignored, and any Throwable from tracking goes to CrashGuard
                // for that class instead of being thrown.
                if (!CrashGuard.isBlocked(EditTextTracker::class.java)) {
                    try {
                        if (view is EditText) {
                            tracker.track(view)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.handle(EditTextTracker::class.java, th)
                    }
                }
            }
            13 -> {
                val wrapper = target as PlaybackController
                val event = argument as DispatchEvent
                // Each dispatch acknowledges operationAcks pending operations, and the state is
                // applied only once the counter reaches zero. For example, with 3 pending and an
                // event carrying 2, nothing is applied and 1 remains.
                wrapper.pendingOperationAcks -= event.operationAcks
                val oldRemainingEvents = wrapper.pendingOperationAcks
                val timelineUpdateNotification = event.positionDiscontinuity
                // The discontinuity flag is remembered across events, so one raised by an earlier
                // event still counts when a later event brings the count to zero, and the reason
                // kept is the latest one given.
                if (timelineUpdateNotification) {
                    wrapper.pendingDiscontinuityReason = event.discontinuityReason
                    wrapper.hasPendingDiscontinuity = true
                }
                if (oldRemainingEvents == 0) {
                    val timeline = (event.playbackInfo as PlayerStateSnapshot).timeline
                    var positionDiscontinuity = true
                    var oldPeriodIndex = -1
                    var oldPositionUs = -9223372036854775807L
                    // Moving from a non-empty timeline to an empty one drops the masked window
                    // index and position.
                    if (!wrapper.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        wrapper.maskingWindowIndex = -1
                        wrapper.maskingPositionMs = 0L
                    }
                    if (!timeline.isEmpty()) {
                        val windowAndPeriodIds = (timeline as PlaylistTimeline).timelines
                        // Guava's checkState throws IllegalStateException when the playlist
                        // timeline's child count differs from the number of media source holders.
                        // Otherwise each holder gets the child timeline at its own index.
                        Preconditions.checkState(windowAndPeriodIds.size == wrapper.mediaSourceHolders.size)
                        for (i in windowAndPeriodIds.indices) {
                            (wrapper.mediaSourceHolders[i] as MediaSourceHolder).timeline =
                                windowAndPeriodIds[i]
                        }
                    }
                    if (wrapper.hasPendingDiscontinuity) {
                        val bothEmpty = (event.playbackInfo as PlayerStateSnapshot).timeline.isEmpty() &&
                                wrapper.playbackInfo.timeline.isEmpty()
                        val samePeriod = (event.playbackInfo as PlayerStateSnapshot).periodId ==
                                wrapper.playbackInfo.periodId
                        val samePosition = (event.playbackInfo as PlayerStateSnapshot).requestedPositionUs ==
                                wrapper.playbackInfo.positionUs
                        // No discontinuity is reported when both timelines are empty, or when the
                        // new state keeps the same period and its requested position equals the
                        // current position.
                        if (bothEmpty || samePeriod && samePosition) {
                            positionDiscontinuity = false
                        }
                        if (positionDiscontinuity) {
                            // The current media item index is read before updatePlaybackInfo
                            // replaces playbackInfo, so it reflects the old state.
                            oldPeriodIndex = wrapper.getCurrentMediaItemIndex()
                            // For an empty timeline or an ad period the requested position is used
                            // as is. Otherwise the positionInWindowUs read from wrapper.period,
                            // after getPeriod is given that object, is added, so a requested
                            // 2_000_000 with an offset of 500_000 gives 2_500_000.
                            if (timeline.isEmpty() || (event.playbackInfo as PlayerStateSnapshot).periodId.isAd()) {
                                oldPositionUs = (event.playbackInfo as PlayerStateSnapshot).requestedPositionUs
                            } else {
                                val playerState = event.playbackInfo as PlayerStateSnapshot
                                val windowAndPeriodId = playerState.periodId
                                val oldPosition = playerState.requestedPositionUs
                                timeline.getPeriod(windowAndPeriodId.periodUid, wrapper.period)
                                oldPositionUs = oldPosition + wrapper.period.positionInWindowUs
                            }
                        }
                    } else {
                        // Without a pending discontinuity, the old position and the flag fall back
                        // to their defaults.
                        oldPositionUs = -9223372036854775807L
                        positionDiscontinuity = false
                    }
                    // The pending flag is cleared before the update so the next batch starts
                    // fresh, while the stored reason is left as it is.
                    wrapper.hasPendingDiscontinuity = false

                    // The computed flag, the stored reason and the old position and index all go
                    // into one update.
                    wrapper.updatePlaybackInfo((event.playbackInfo as PlayerStateSnapshot), 1, positionDiscontinuity, wrapper.pendingDiscontinuityReason, oldPositionUs, oldPeriodIndex, false)
                }
            }
            14 -> {
                val fragment = target as ChatFragment
                val binding = argument as InputBinding
                // Nothing happens once the fragment is detached, or when the input view or the
                // activity is missing.
                if (fragment.isAdded) {
                    val input = binding.inputView
                    if (input != null && fragment.activity != null) {
                        // Focus is requested first because showSoftInput acts on the focused view.
                        input.requestFocus()
                        try {
                            // A failure while showing the soft keyboard is only logged and does
                            // not stop the popup step.
                            val manager = input.context.getSystemService("input_method") as? InputMethodManager
                            manager?.showSoftInput(input, 0)
                        } catch (e: Exception) {
                            Log.e("showSoftKeyboard", e.message, e)
                        }
                        val popup = fragment.chatPopup
                        if (popup != null) {
                            val anchor = popup.anchorView
                            // The popup is shown only when it is hidden and its anchor is attached
                            // to a window, since showAtLocation needs the anchor's window token.
                            // It gets a transparent background first.
                            if (!popup.isShowing) {
                                if (anchor!!.windowToken != null) {
                                    popup.setBackgroundDrawable(ColorDrawable(0))
                                    popup.showAtLocation(anchor, 0, 0, 0)
                                }
                            }
                        }
                    }
                }
            }
            15 -> {
                val what = target as Int
                @Suppress("UNCHECKED_CAST")
                val processedEvents = argument as List<Nothing>
                // Only codes that are in retryEvents and not in immediateEvents are requeued, and
                // their events go back at the front of the pending list, ahead of newer ones.
                if (what !in EventFilter.immediateEvents) {
                    if (what in EventFilter.retryEvents) {
                        // After five retries the whole pending list is dropped and the count is
                        // reset. With retryCount at 4 the batch is requeued and the count becomes
                        // 5, and the next failure clears the list.
                        if (EventFilter.retryCount >= 5) {
                            EventFilter.getPendingEvents().clear()
                            EventFilter.retryCount = 0
                        } else {
                            EventFilter.getPendingEvents().addAll(0, processedEvents)
                            EventFilter.retryCount++
                        }
                    }
                }
            }
            16 -> {
                val error = target as VideoAdInternal
                val callbackObject = argument as CallbackAdapter
                Logger2.debug("BaseVideoAdInternal", "Ad fails to load: ${callbackObject.target as String?}")
                // Before notifying, it sets status 200, clears the active flag and stops the
                // fetcher timer.
                error.status = 200
                error.isActive = false
                error.stopFetcherTimer()
                val listener = error.listener
                // With no listener the failure is only logged as a warning.
                if (listener != null) {
                    listener.onAdLoadFailed()
                } else {
                    Logger2.w("BaseVideoAdInternal", "Warning: empty listener", null)
                }
            }
            // Cases 17 to 21 hand the manager and the metrics event to the matching MetricsManager
            // static method.
            17 -> {
                MetricsManager.onTrackChange(target as MetricsManager, argument as TrackChangeEvent)
            }
            18 -> {
                MetricsManager.onNetworkEvent(target as MetricsManager, argument as NetworkEvent)
            }
            19 -> {
                MetricsManager.onPlaybackError(target as MetricsManager, argument as PlaybackErrorEvent)
            }
            20 -> {
                MetricsManager.onPlaybackMetrics(target as MetricsManager, argument as PlaybackMetrics)
            }
            21 -> {
                MetricsManager.onPlaybackStateChange(target as MetricsManager, argument as PlaybackStateEvent)
            }
            22 -> {
                val event_name = target as String
                val parameters = argument as Bundle
                // Returning here leaves run without reporting the event, and any Throwable from
                // reporting goes to CrashGuard.
                if (CrashGuard.isBlocked(EventReporter::class.java)) return
                try {
                    val context = FacebookSdk.getApplicationContext()
                    j_2(context, null).d(event_name, parameters)
                } catch (th: Throwable) {
                    CrashGuard.handle(EventReporter::class.java, th)
                }
            }
            23 -> {
                val indexer = target as SearchIndexer
                val indexingTask = argument as e_2
                if (CrashGuard.isBlocked(SearchIndexer::class.java)) return
                try {
                    try {
                        val timer = indexer.indexingTimer
                        // Cancelling the old timer keeps only one indexing schedule alive.
                        // Clearing lastTreeDigest lets the next tree be sent even if it matches
                        // the last one.
                        timer?.cancel()
                        indexer.lastTreeDigest = null
                        val newTimer = Timer()
                        // The task runs at once, then every 1000 ms at a fixed rate.
                        newTimer.scheduleAtFixedRate(indexingTask, 0L, 1000L)
                        indexer.indexingTimer = newTimer
                    } catch (e: Exception) {
                        // Exceptions while scheduling are only logged, and other Throwables reach
                        // the outer catch and CrashGuard.
                        Log.e(SearchIndexer.TAG, "Error scheduling indexing job", e)
                    }
                } catch (throwable: Throwable) {
                    CrashGuard.handle(SearchIndexer::class.java, throwable)
                }
            }
            24 -> {
                val tree = target as String
                val indexer = argument as SearchIndexer
                if (CrashGuard.isBlocked(SearchIndexer::class.java)) return
                try {
                    val bytes = tree.toByteArray(Charsets.UTF_8)
                    var digest: String? = null
                    // If MD5 is unavailable the digest stays null, and a null digest always leads
                    // to sending the tree.
                    val hash = try {
                        MessageDigest.getInstance("MD5")
                    } catch (e: NoSuchAlgorithmException) {
                        null
                    }
                    if (hash != null) {
                        hash.update(bytes)
                        val digestBytes = hash.digest()
                        val stringBuilder = StringBuilder()
                        for (value in digestBytes) {
                            // Each digest byte becomes two lowercase hex digits, high nibble
                            // first, so a byte of -1 gives "ff" and 10 gives "0a". MD5's 16 bytes
                            // make a 32-character string.
                            stringBuilder.append(Integer.toHexString((value.toInt() shr 4) and 0xf))
                            stringBuilder.append(Integer.toHexString(value.toInt() and 0xf))
                        }
                        digest = stringBuilder.toString()
                    }

                    val accessToken = AccessToken.getCurrentAccessToken()
                    // The tree is sent only when its digest differs from lastTreeDigest, and the
                    // digest is passed along with the request.
                    if (digest == null || digest != indexer.lastTreeDigest) {
                        indexer.sendTree(GraphRequests.newIndexRequest(tree, accessToken, FacebookSdk.getApplicationId()), digest)
                    }
                } catch (throwable: Throwable) {
                    CrashGuard.handle(SearchIndexer::class.java, throwable)
                }
            }
            25 -> {
                val holder = target as PlayerHolder
                val quality = argument as PlaybackQuality?
                val params = holder.params
                for (listener in params.listeners) {
                    // Listeners take no action on playback quality changes.
                    params.instance
                }
            }
            26 -> {
                val holder = target as PlayerHolder
                val speed = argument as PlaybackRate?
                val params = holder.params
                for (listener in params.listeners) {
                    // Listeners take no action on playback rate changes.
                    params.instance
                }
            }
            27 -> {
                // Here the holder comes from argument and the video id from target, the reverse of
                // the other player cases.
                val holder = argument as PlayerHolder
                val videoId = target as String
                // Each listener gets the player instance and the video id, in list order.
                for (listener in holder.params.listeners) {
                    listener.onVideoId(holder.params.instance, videoId)
                }
            }
            28 -> {
                val holder = target as PlayerHolder
                val error = argument as PlayerError
                for (listener in holder.params.listeners) {
                    listener.onError(holder.params.instance, error)
                }
            }
            0 -> {
                val eventName = target as String
                @Suppress("UNCHECKED_CAST")
                val callback = argument as Function1<Any?, Unit>

                p_2.a(eventName, callback)
            }
            else -> {
                val holder = target as PlayerHolder
                val state = argument as PlayerState2
                for (listener in holder.params.listeners) {
                    listener.onStateChange(holder.params.instance, state)
                }
            }
        }
    }

    /**
     * Builds a type 27 runnable with videoId as target and holder as argument, the order case 27
     * reads them in.
     */
    constructor(holder: PlayerHolder, videoId: String) : this(27, videoId, holder)
}
