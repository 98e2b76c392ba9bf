package app.background

import android.app.Activity
import android.content.Intent
import android.view.View
import callbacks.Callback2
import app.ads.tasks.ChatPoller
import chatpoll.getPollIntervalMs
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import app.binding.LivePlayerBinding
import live.setup.GoLiveController
import java.net.URI

/**
 * Callbacks of [YouTubeVideoLiveActivity]; [kind] selects which one.
 */
class YouTubeLiveCallback(
    val activity: YouTubeVideoLiveActivity,
    val kind: Int
) : () -> Any? {
    /**
     * Kinds 5 and 6 are handed out by kind 0, and kinds 3 and 4 by kind 1, so these numbers must
     * stay in step with the branches that build them.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> GoLiveController(
                owner = activity,
                channelIdProvider = activity.currentChannelId(),
                onPlannedStart = YouTubeLiveCallback(activity, 5),
                onStopStream = YouTubeLiveCallback(activity, 6)
            )

            1 -> {
                ChatPoller(
                    chatStreamer = activity.currentChannelId()::streamLiveChatMessages,
                    pollIntervalMs = YouTubeLiveCallback(activity, 3),
                    isChatVisibleProvider = YouTubeLiveCallback(activity, 4),
                    onSuccess = Callback2(activity, 7)
                )
            }

            2 -> {
                val streamData = activity.eventData
                // With no event data yet, the go-live flow runs first to create the broadcast.
                if (streamData == null) {
                    activity.goLiveController.onGoLiveClicked()
                } else {
                    val playState = activity.playbackState
                    if (playState?.playing == true) {
                        if (playState.playing) {
                            // stop streaming
                            activity.togglePlayback()
                        }
                    } else {
                        val rtmpURL = URI(streamData.hostAddress)
                        val domName = rtmpURL.host
                        val baseURL = rtmpURL.rawPath.replace("/", "")
                        val streamName = streamData.streamName
                        val path = "rtmps://$domName:443/$baseURL/$streamName"

                        // prepare stream
                        activity.prepareStream()
                        activity.startRtmp(path)
                    }
                }
                Unit
            }

            3 -> {
                getPollIntervalMs(activity.pollMode, activity.elapsedMs())
            }

            4 -> {
                val getBinding = activity.binding as LivePlayerBinding
                // The chat counts as expanded only when the chat box is VISIBLE; INVISIBLE and
                // GONE both count as collapsed.
                val isChatBottomSheetExpanded =
                    getBinding.chatBox.visibility == View.VISIBLE
                isChatBottomSheetExpanded
            }

            5 -> {
                (activity.binding as LivePlayerBinding).btnGoLive
            }

            6 -> {
                activity.onStopClicked()
                Unit
            }

            else -> {
                // IS_PAUSE_STREAM tells the caller the stream was paused, not ended, when the
                // screen closes.
                activity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("IS_PAUSE_STREAM", true)
                })
                activity.finish()
            }
        }
    }
}
