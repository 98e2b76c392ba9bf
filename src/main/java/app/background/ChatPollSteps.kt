package app.background

import android.os.SystemClock
import android.view.View
import app.binding.LivePlayerBinding
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.delay

/*
 * The steps LiveChatPollCoroutine's YouTube chat polls call: the wait between two pages, and the video live's page
 * handler while its chat shows (while hidden, app.background.ChatUnreadBadgeUpdater) (the camera's are app.live.ui2's YouTubeUserListHandler/YouTubeChatCountHandler, the audio's
 * app.live.audio's YouTubeChatListUpdater/YouTubeChatSizeWatcher).
 */

/** The camera live's wait between two chat pages: YouTubeCameraLiveActivity.waitForStream. */
suspend fun waitForChat(activity: YouTubeCameraLiveActivity, delayMs: Long, chatHidden: Boolean) =
    YouTubeCameraLiveActivity.waitForStream(activity, delayMs, chatHidden)

/** The audio live's wait between two chat pages: its pollChatVisibility. */
suspend fun waitForChat(activity: YouTubeAudioLiveActivity, delayMs: Long, chatHidden: Boolean) =
    activity.pollChatVisibility(delayMs, chatHidden)

/** The video live's wait between two chat pages: [delayMs], ended early when a chat hidden at the pass's start is shown. */
suspend fun waitForChat(activity: YouTubeVideoLiveActivity, delayMs: Long, chatHidden: Boolean) {
    val end = SystemClock.elapsedRealtime() + delayMs
    while (SystemClock.elapsedRealtime() < end) {
        if (chatHidden && (activity.binding as LivePlayerBinding).fadingList.visibility == View.VISIBLE) return
        delay(200L)
    }
}

/**
 * The video live's page while its chat is shown: the page fills the chat list and its size is kept. The chat poller's
 * pages (YouTubeLiveCallback kind 1's onSuccess, the role of app.httpclient.Callback2 kind 7) come to [onPage].
 */
class CreateStarted(private val activity: YouTubeVideoLiveActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(result: Any?) {
        onPage((result as? DataResult.Success<*>)?.value)
    }

    fun onPage(page: Any?) {
        val messages = page as? List<*> ?: return
        activity.showChatMessages(messages)
        activity.chatMessageCount = messages.size
    }
}
