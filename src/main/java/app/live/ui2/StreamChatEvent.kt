package app.live.ui2

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity

/**
 * One poll of the camera multistream's chats (StreamPollCoroutine's pollStreams): its YouTube chat page and its
 * Facebook live video's comments, in that order, merge into one list by the messages' time (MergeSortedCoroutine: a
 * side that answers an error adds nothing); the messages the chat list lacks are added (LiveStatusSuspendLambda's chat step).
 */
suspend fun commonBroadcastEvent(activity: MultiCameraLiveActivity, results: List<*>) {
    @Suppress("UNCHECKED_CAST")
    val merge = MergeSortedCoroutine(3, null) as suspend (Any?, Any?) -> List<*>
    LiveStatusSuspendLambda(activity, 2)(merge(results[0], results[1]))
}
