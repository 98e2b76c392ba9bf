package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity

/**
 * One round of the camera multistream's chat poll (pollStreams): its [results], the YouTube chat page's answer first and
 * the Facebook comments' second, are merged into one list by the messages' time (MergeSortedCoroutine: an error adds
 * nothing), and the messages the chat lacks are added.
 */
suspend fun commonBroadcastEvent(activity: MultiCameraLiveActivity, results: List<*>) {
    @Suppress("UNCHECKED_CAST")
    val merge = MergeSortedCoroutine(3, null) as suspend (Any?, Any?) -> List<*>
    activity.addChatMessages(merge(results[0], results[1]))
}
