/*
 * Turns one combined array of per-platform results into a MultiStreamData, in an audio and a
 * camera variant. The two differ only in where the data is stored and which error coroutine runs.
 * Each item is matched by type, and slots with no match stay null. The data is stored on the view
 * model or the activity before it is emitted downstream.
 */
package app.live.audio

import app.live.ui2.ShowErrorCoroutine
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.RtmpData
import com.dalnetix.lily.live.model.YouTubeEventData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Sorts each combined platform result into its slot; errors are handed to the main thread.
internal suspend fun collectAudioStreams(activity: MultiAudioLiveActivity, collector: FlowCollector<Any?>, args: Array<Any?>) {
    var youtube: Any? = null
    var facebook: Any? = null
    var twitch: Any? = null
    var rtmp: Any? = null
    for (item in args) {
        // A YouTubeEventData, String or FacebookStream success fills the YouTube, Twitch or
        // Facebook slot, and other successes are ignored. A later match of the same type
        // overwrites an earlier one. For example, [Success(YouTubeEventData), Error, RtmpData]
        // fills youtube and rtmp and leaves facebook and twitch null.
        if (item is DataResult.Success<*> && item.value is YouTubeEventData) {
            youtube = item.value
        } else if (item is DataResult.Success<*> && item.value is String) {
            twitch = item.value
        } else if (item is DataResult.Success<*> && item.value is FacebookStream) {
            facebook = item.value
        } else if (item is RtmpData) {
            rtmp = item
        } else if (item is DataResult.Error) {
            // withContext suspends until the error coroutine finishes. An error does not stop the
            // remaining items from being sorted or the data from being emitted.
            withContext(Dispatchers.Main, ShowErrorToastCollector(activity, item, null) as suspend CoroutineScope.() -> Any?)
        }
    }
    val data = MultiStreamData(youtube as YouTubeEventData?, facebook as FacebookStream?, twitch as String?, rtmp as RtmpData?)
    // Stored before emit, so the view model holds the data by the time downstream collectors
    // receive it.
    activity.getLiveViewModel().setStreamData(data)
    collector.emit(data)
}

internal suspend fun collectCameraStreams(activity: MultiCameraLiveActivity, collector: FlowCollector<Any?>, args: Array<Any?>) {
    var youtube: Any? = null
    var facebook: Any? = null
    var twitch: Any? = null
    var rtmp: Any? = null
    for (item in args) {
        if (item is DataResult.Success<*> && item.value is YouTubeEventData) {
            youtube = item.value
        } else if (item is DataResult.Success<*> && item.value is String) {
            twitch = item.value
        } else if (item is DataResult.Success<*> && item.value is FacebookStream) {
            facebook = item.value
        } else if (item is RtmpData) {
            rtmp = item
        } else if (item is DataResult.Error) {
            // Runs on the main thread like the audio variant, but with ShowErrorCoroutine.
            withContext(Dispatchers.Main, ShowErrorCoroutine(activity, item, null) as suspend CoroutineScope.() -> Any?)
        }
    }
    val data = MultiStreamData(youtube as YouTubeEventData?, facebook as FacebookStream?, twitch as String?, rtmp as RtmpData?)
    // Kept on the activity itself rather than a view model, again before the emit.
    activity.multiStreamData = data
    collector.emit(data)
}
