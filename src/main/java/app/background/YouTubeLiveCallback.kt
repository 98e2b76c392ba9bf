/*
 * Supplies parts of the YouTube live screen as zero-argument callbacks, with the integer kind
 * picking the branch. Kind 0 builds a GoLiveController whose two callbacks are new instances of
 * kinds 5 and 6. Kind 1 builds a ChatPoller whose interval and chat-visibility providers are
 * instances of kinds 3 and 4, so those kinds run each time the controller or poller calls them.
 * Every call reads the activity's current state, and nothing is cached here.
 */
package app.background

import android.app.Activity
import android.content.Intent
import android.view.View
import app.ads.tasks.ChatPoller
import app.ads.tasks.getPollIntervalMs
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
     * The result type depends on kind: objects for 0, 1 and 5, a poll interval for 3, a boolean
     * for 4, and Unit for 2, 6 and the rest.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> GoLiveController(
                activity,
                activity.currentChannelId(),
                { YouTubeLiveCallback(activity, 5)() },
                { YouTubeLiveCallback(activity, 6)() }
            )

            1 -> {
                ChatPoller(
                    chatStreamer = activity.currentChannelId()::streamChatMessages,
                    pollIntervalMs = YouTubeLiveCallback(activity, 3),
                    isChatVisibleProvider = YouTubeLiveCallback(activity, 4),
                    onSuccess = CreateStarted(activity)::onPage
                )
            }

            2 -> {
                val streamData = activity.eventData
                if (streamData == null) {
                    // Without event data, the click starts the go-live setup instead of streaming.
                    activity.goLiveController.value.onGoLiveClicked()
                } else {
                    val playState = activity.playbackState
                    if (playState?.isPlaying == true) {
                        if (playState.isPlaying) {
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
                // Chat counts as visible only while the fading list is VISIBLE. Both INVISIBLE and
                // GONE give false.
                val getBinding = activity.binding as LivePlayerBinding
                val isChatBottomSheetExpanded =
                    getBinding.fadingList.visibility == View.VISIBLE
                isChatBottomSheetExpanded
            }

            5 -> {
                (activity.binding as LivePlayerBinding).primaryButton
            }

            6 -> {
                activity.onStopClicked()
                Unit
            }

            else -> {
                // The result carrying IS_PAUSE_STREAM is set before finish, so the caller receives
                // it.
                activity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("IS_PAUSE_STREAM", true)
                })
                activity.finish()
            }
        }
    }
}
