/*
 * Runs chat-polling loops for three live-stream screens. Each loop waits 30 seconds, then
 * repeatedly checks whether the chat view is visible, feeds the chat flow to a handler chosen by
 * that visibility, and picks the next wait. The visible branch uses getPollIntervalMs and the
 * hidden branch uses calcRetryDelayMs. A null delay cancels the scope, which ends the loop;
 * otherwise waitForChat receives the delay and the hidden flag. The video and camera loops first
 * let activity.chatPoller collect chat directly.
 */
package app.background

import android.view.View
import app.ads.tasks.calcRetryDelayMs
import app.ads.tasks.getPollIntervalMs
import databinding.ActivityAudioLiveStreamBinding as ActivityBinding
import app.binding.CameraLiveBinding as ChatScreenBinding
import app.binding.LivePlayerBinding
import app.context.FlowUtils
import app.live.audio.YouTubeChatListUpdater
import app.live.audio.YouTubeChatSizeWatcher
import app.live.ui2.YouTubeChatCountHandler
import app.live.ui2.YouTubeUserListHandler
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun pollVideoLiveChat(scope: CoroutineScope, activity: YouTubeVideoLiveActivity) {
    // Returns at once, with no polling, when the activity has no event data or no live chat id.
    val eventData = activity.eventData ?: return
    val liveChatId = eventData.liveChatId ?: return

    // Initial wait before the first chat poll
    delay(30_000L)
    // The loop ends once the scope is cancelled, including by the null-delay branch below.
    while (scope.isActive) {
        if (activity.chatPoller.shouldPollChat()) {
            with(activity.chatPoller) { collectChat(liveChatId) }
            // Skips the visibility check and the wait, so the poller is asked again straight away.
            continue
        }
        // chatHidden is captured before the branch, so waitForChat gets the visibility from the
        // start of this pass.
        val chatHidden = (activity.binding as LivePlayerBinding).fadingList
            .run { visibility == View.VISIBLE }.not()
        val delayMs = if ((activity.binding as LivePlayerBinding).fadingList.visibility == View.VISIBLE) {
            ((activity.binding as LivePlayerBinding).separatorView.apply { visibility = View.GONE })
            FlowUtils.collectWith(activity.chatRepository().observeChat(liveChatId), CreateStarted(activity))
            getPollIntervalMs(activity.pollMode, activity.pollTimeout())
        } else {
            // When the result is null, ?.apply skips the collection, and the check below cancels
            // the scope.
            calcRetryDelayMs(activity.retryCount, activity.pollMode, activity.pollTimeout())
                ?.apply { FlowUtils.collectWith(activity.chatRepository().observeChat(liveChatId), ChatUnreadBadgeUpdater(activity)::update) }
        }
        // Once scope.cancel() runs, isActive turns false, so the while condition stops the loop on
        // its next check.
        if (delayMs == null) scope.cancel() else waitForChat(activity, delayMs, chatHidden)
    }
}

suspend fun pollAudioLiveChat(scope: CoroutineScope, activity: YouTubeAudioLiveActivity) {
    val eventData = activity.eventData ?: return
    val liveChatId = eventData.liveChatId ?: return

    // Initial wait before the first chat poll
    delay(30_000L)
    while (scope.isActive) {
        val chatHidden = (activity.binding as ActivityBinding).chatBox
            .run { visibility == View.VISIBLE }.not()
        // When chat is visible, the panel is set hidden, chat goes to the list updater and the
        // regular interval applies. When chat is hidden, a size watcher receives it and the retry
        // delay applies.
        val delayMs = if ((activity.binding as ActivityBinding).chatBox.visibility == View.VISIBLE)
            activity.setChatPanelVisible(false)
                .run { FlowUtils.collectWith(activity.chatRepository().observeChat(liveChatId), YouTubeChatListUpdater(activity, null)) }
                .run { getPollIntervalMs(activity.pollMode, activity.pollTimeout()) }
        else
            calcRetryDelayMs(activity.retryCount, activity.pollMode, activity.pollTimeout())
                ?.apply { FlowUtils.collectWith(activity.chatRepository().observeChat(liveChatId), YouTubeChatSizeWatcher(activity, null)) }
        if (delayMs == null) scope.cancel() else waitForChat(activity, delayMs, chatHidden)
    }
}

suspend fun pollCameraLiveChat(scope: CoroutineScope, activity: YouTubeCameraLiveActivity) {
    val eventData = activity.eventData ?: return
    val liveChatId = eventData.liveChatId ?: return

    // Initial wait before the first chat poll
    delay(30_000L)
    while (scope.isActive) {
        if (activity.chatPoller.shouldPollChat()) {
            with(activity.chatPoller) { collectChat(liveChatId) }
            continue
        }
        val chatHidden = (activity.binding as ChatScreenBinding).chatBox
            .run { visibility == View.VISIBLE }.not()
        val delayMs = if ((activity.binding as ChatScreenBinding).chatBox.visibility == View.VISIBLE)
            // Same split as the audio loop, with a user-list handler for visible chat and a
            // chat-count handler for hidden chat.
            activity.setChatPanelVisible(false)
                .run { FlowUtils.collectWith(activity.chatRepository().observeChat(liveChatId), YouTubeUserListHandler(activity, null)) }
                .run { getPollIntervalMs(activity.pollMode, activity.pollTimeout()) }
        else
            calcRetryDelayMs(activity.retryCount, activity.pollMode, activity.pollTimeout())
                ?.apply { FlowUtils.collectWith(activity.chatRepository().observeChat(liveChatId), YouTubeChatCountHandler(activity, null)) }
        if (delayMs == null) scope.cancel() else waitForChat(activity, delayMs, chatHidden)
    }
}
