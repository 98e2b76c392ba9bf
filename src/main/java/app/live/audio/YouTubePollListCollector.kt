package app.live.audio

import android.os.SystemClock
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.model.LiveChatMessageListResponse

/**
 * The YouTube audio screen's chat check (YouTubeAudioLiveLoader mode 1): an answer marks the check's time and
 * counts the chat's running poll (its active poll item); an error changes nothing.
 */
class YouTubePollListCollector(private val activity: YouTubeAudioLiveActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(result: Any?) {
        if (result !is DataResult.Success<*>) return
        activity.lastChatCheckTime = SystemClock.elapsedRealtime()
        val response = result.value as? LiveChatMessageListResponse ?: return
        activity.pollCount = if (response.activePollItem != null) 1 else 0
    }
}
