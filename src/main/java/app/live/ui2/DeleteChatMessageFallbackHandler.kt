package app.live.ui2

import app.graphics.blend.showToast
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * Same as the plain delete handler, except an error with no message shows a fixed text instead of
 * an empty toast.
 */
context(activity: MultiCameraLiveActivity)
@Suppress("FunctionName")
suspend fun DataResult<Any>.handleDeleteChatMessageFallbackResult(messages: LiveChatModel) {
    with(activity) {
        when (this@handleDeleteChatMessageFallbackResult) {
            is DataResult.Success -> {
                // A missing message or null item list sets index -1; a null tracker skips the
                // step.
                analyticsTracker?.let { tracker ->
                    tracker.setSelectedIndex(
                        tracker.items
                            ?.indexOfFirst { message -> message.messageId == messages.messageId } ?: -1,
                    )
                }
            }

            is DataResult.Error -> showToast(message ?: "delete message failed")
        }
    }
}
