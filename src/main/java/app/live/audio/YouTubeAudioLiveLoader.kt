/*
 * Runs one YouTube request for the audio live screen, chosen by mode. Each emitted result goes
 * through collectLatest to a handler matched to that request, so a slow handler is cancelled when
 * a newer result arrives.
 */
package app.live.audio

import views.show
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import app.di.AppComponent2
import provider.ComponentProvider2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.coroutines.Continuation

class YouTubeAudioLiveLoader(
    private val activity: YouTubeAudioLiveActivity,
    private val continuation: Continuation<*>?,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Mode 0 fetches the broadcast, mode 1 lists polls, any other mode asks the broadcast's viewer count.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {

            0 -> {
                val data = activity.streamData
                // Without a broadcast id, nothing is requested and the progress bar is never
                // shown, because show() comes after this return.
                val broadcastId = data?.broadcastId ?: return

                // The progress bar appears before the broadcast request starts.
                activity.binding.pbEndStream.show()

                val flow = activity.chatViewModel()
                    .getBroadcast(broadcastId)

                @Suppress("UNCHECKED_CAST")
                val onAnswer = YouTubeStreamStarter(activity, null, 0) as suspend (Any?) -> Any?
                flow.collectLatest { onAnswer(it) }
            }

            1 -> {
                // Returns silently without stream data or a chat id, so no request is made.
                val data = activity.streamData ?: return
                val chatId = data.liveChatId ?: return

                // Requests listChatModerators for this chat and passes each result to
                // YouTubePollListCollector.
                val flow = activity.chatViewModel()
                    .listChatModerators(chatId)

                val onPolls = YouTubePollListCollector(activity)
                flow.collectLatest { onPolls(it) }
            }

            else -> {
                val broadcastId = activity.streamData?.broadcastId ?: return
                val component = ComponentProvider2.get(activity) as AppComponent2
                // A missing broadcast id or a null access token for the current user ends this
                // mode quietly, with no count requested.
                val token = YouTubeCameraLiveActivity.accessToken(activity.getCurrentUser(), component) ?: return
                // flowOn(Dispatchers.IO) runs fetchViewerCount on the IO dispatcher, while onCount
                // still runs in the collector's own context.
                val flow = flow { emit(YouTubeCameraLiveActivity.fetchViewerCount(token, broadcastId)) }.flowOn(Dispatchers.IO)

                @Suppress("UNCHECKED_CAST")
                val onCount = YouTubeViewerCountCollector(activity, null) as suspend (Any?) -> Any?
                flow.collectLatest { onCount(it) }
            }
        }
    }
}
