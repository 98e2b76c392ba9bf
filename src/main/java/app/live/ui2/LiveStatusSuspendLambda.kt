/*
 * Routes one of several live-stream updates to the camera activity, picking the branch from the
 * mode fixed at construction: video info, multi-platform stream setup, a batch of chat messages,
 * view counts, or a single chat message. Each call casts its argument to the type its mode
 * expects, so a value of another type throws a ClassCastException. Modes 1 and 3 read and write
 * state held on the activity, such as multiStreamData and peakViewers. Mode 3 also writes shared
 * statics in BannerPaints and ChatMessageCache.
 */
package app.live.ui2

import androidx.appcompat.widget.AppCompatTextView
import app.binding.CameraLiveBinding as ChatScreenBinding
import app.graphics.blend.ToastHelper
import app.live.summary.ChatMessageCache
import app.account.Platform
import app.drawing.BannerPaints
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.model.ViewCountMultiData

class LiveStatusSuspendLambda(
    private val activity: MultiCameraLiveActivity,
    private val mode: Int
) : suspend (Any?) -> Unit {

    override suspend fun invoke(type: Any?) {
        when (mode) {
            0 -> {
                // The nullable cast lets mode 0 accept null. multiStreamData is cleared before
                // onVideoInfo runs, so that call never sees stream data from an earlier setup.
                val videoInfo = type as VideoInfo?
                activity.multiStreamData = null
                activity.onVideoInfo(videoInfo)
            }
            1 -> {
                // Non-null cast: a null argument throws here, before any activity state has
                // changed.
                val data = type as MultiStreamData
                activity.multiStreamData = data
                // Each enabled platform whose connection data is missing gets its own toast. The
                // button text, share links and stream start below still run regardless.
                if (activity.isYouTubeEnabled && data.youTubeEventData == null) {
                    ToastHelper.show(activity, "Connect YouTube failed")
                }
                if (activity.isFacebookEnabled && (activity.multiStreamData?.facebookStream) == null) {
                    ToastHelper.show(activity, "Connect Facebook failed")
                }
                if (activity.isTwitchEnabled && (activity.multiStreamData?.twitchStreamKey) == null) {
                    ToastHelper.show(activity, "Connect Twitch failed")
                }
                activity.setGoLiveButtonText(R.string.start_live)
                // The list always has three entries, in YouTube, Facebook, Twitch order. An entry
                // is null when that platform has no link, and the Twitch entry is always null
                // while Twitch is disabled.
                val urls = listOf(
                    data.youTubeEventData?.shareLink,
                    data.facebookStream?.shareUrl,
                    if (activity.isTwitchEnabled) activity.getTwitchViewModel().getUser()?.profileUrl else null
                )
                activity.showShareLinks(urls)
                // A repeated mode 1 call leaves an already running stream alone instead of
                // starting it again.
                if (!activity.isStreaming()) {
                    activity.startStreaming()
                }
            }
            2 -> {
                val messages = type as List<*>
                if (messages.isNotEmpty()) {
                    val adapter = activity.chatAdapter
                    adapter?.addNewItems(messages)
                    // Auto-scroll happens only while the user is not scrolling and the last user
                    // scroll was more than 5000 ms ago. For example, a scroll 3000 ms ago skips
                    // it, and the new messages are appended without moving the list.
                    if (!activity.isUserScrolling && System.currentTimeMillis() - activity.lastUserScrollTime > 5000L) {
                        val recyclerView = (activity.getBinding() as ChatScreenBinding).fadingList
                        val size = adapter?.items?.size ?: 0
                        recyclerView.smoothScrollToPosition(size - 1)
                    }
                }
            }
            3 -> {
                val viewCount = type as ViewCountMultiData
                val binding = (activity.getBinding() as ChatScreenBinding).listView
                var totalViewCount = 0
                // -1 marks a platform with no count. That platform is left out of the total and
                // its label keeps its old text. For example, YouTube 10, Facebook -1 and Twitch 5
                // give a total of 15, and the Facebook label is untouched.
                if (viewCount.youTubeViewCount != -1) {
                    totalViewCount = viewCount.youTubeViewCount
                    binding.countLabel.setText(viewCount.youTubeViewCount.toString())
                }
                if (viewCount.facebookViewCount != -1) {
                    totalViewCount += viewCount.facebookViewCount
                    binding.nameText.setText(viewCount.facebookViewCount.toString())
                }
                if (viewCount.twitchViewCount != -1) {
                    totalViewCount += viewCount.twitchViewCount
                    binding.viewCountText.setText(viewCount.twitchViewCount.toString())
                }
                (binding.toolbar as AppCompatTextView).setText(totalViewCount.toString())
                // peakViewers only ever rises: with a peak of 40, a new total of 15 leaves it at
                // 40.
                activity.peakViewers = maxOf(activity.peakViewers, totalViewCount)
                BannerPaints.viewerCount = totalViewCount

                val ytCount = viewCount.youTubeViewCount
                val fbCount = viewCount.facebookViewCount
                val twCount = viewCount.twitchViewCount
                val hasYt = activity.multiStreamData?.youTubeEventData?.broadcastId != null
                val hasFb = activity.multiStreamData?.facebookStream?.videoId != null
                val hasTw = activity.isTwitchEnabled && activity.getTwitchViewModel().getUser() != null
                // A platform enters the map only if its stream is set up and its count is zero or
                // more. With nothing set up, an empty map is still added to peakStore.
                val platformMap = buildMap {
                    if (hasYt && ytCount >= 0) put(Platform.YOUTUBE, ytCount)
                    if (hasFb && fbCount >= 0) put(Platform.FACEBOOK, fbCount)
                    if (hasTw && twCount >= 0) put(Platform.TWITCH, twCount)
                }
                // The add runs while holding the ChatMessageCache monitor, so it is serialized
                // with any other block synchronized on that object.
                synchronized(ChatMessageCache) {
                    ChatMessageCache.peakStore.add(platformMap)
                }
            }
            4 -> {
                val chatData = type as LiveChatModel
                activity.addChatMessage(chatData)
            }
            else -> {
                // Any mode other than 0 to 3 is handled exactly like mode 4, as a single chat
                // message.
                val chatData2 = type as LiveChatModel
                activity.addChatMessage(chatData2)
            }
        }
    }
}
