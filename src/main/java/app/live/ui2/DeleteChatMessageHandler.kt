package app.live.ui2

import app.graphics.blend.showToast
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

context(activity: MultiCameraLiveActivity)
/**
 * On success, selects the deleted message in the tracker by matching messageId; on error, shows
 * the error text.
 */
suspend fun DataResult<Any>.handleDeleteChatMessageResult(messages: LiveChatModel) {
    with(activity) {
        when (this@handleDeleteChatMessageResult) {
            is DataResult.Success -> {
                // indexOfFirst returns -1 when no message matches, and null items also give -1, so
                // the tracker always receives an index.
                analyticsTracker?.let { tracker ->
                    tracker.setSelectedIndex(
                        tracker.items
                            ?.indexOfFirst { message -> message.messageId == messages.messageId } ?: -1,
                    )
                }
            }

            is DataResult.Error -> showToast(message.orEmpty())
        }
    }
}
