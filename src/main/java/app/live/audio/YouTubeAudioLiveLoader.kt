package app.live.audio

import app.extensions.show
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class YouTubeAudioLiveLoader(
    private val activity: YouTubeAudioLiveActivity,
    private val mode: Int
) {

    /**
     * Mode 0 fetches the broadcast, mode 1 lists polls, any other mode reads the channel id for
     * viewer counts.
     */
    suspend fun load(scope: CoroutineScope) {
        when (mode) {

            0 -> {
                val data = activity.youTubeEventData
                val broadcastId = data?.broadcastId ?: return

                // The end-stream progress bar is shown before the request, and only once a
                // broadcast id exists.
                activity.binding.pbEndStream.show()

                val flow = activity.youtubeViewModel
                    .getBroadcast(broadcastId)

                flow.collectLatest(YouTubeStreamStarter(activity, 0))
            }

            1 -> {
                val data = activity.youTubeEventData ?: return
                val chatId = data.liveChatId ?: return

                val flow = activity.youtubeViewModel
                    .listPolls(chatId)

                flow.collectLatest(YouTubePollListCollector(activity))
            }

            else -> {
                val flow = activity.youtubeViewModel
                    .channelId()

                flow.collectLatest(YouTubeViewerCountCollector(activity))
            }
        }
    }
}
