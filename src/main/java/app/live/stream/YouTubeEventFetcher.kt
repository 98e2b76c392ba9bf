/*
 * Creates a YouTube live event through YouTubeApiHelper from the given title, privacy,
 * description, thumbnail and chat and DVR settings. It emits the event as one Success, or an Error
 * after recording the exception in Crashlytics.
 */
package app.live.stream

import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import app.live.events.YouTubeApiHelper

class YouTubeEventFetcher(
    private val youTube: YouTube,
    private val liveId: String,
    private val channelId: String,
    private val title: String,
    private val thumbnail: File?,
    private val privacy: String,
    private val description: String,
    private val chatEnabled: Boolean?,
    private val dvrEnabled: Boolean?,
) {

    suspend operator fun FlowCollector<DataResult<*>>.invoke() {
        try {
            val event = YouTubeApiHelper.createLiveEvent(youTube, liveId, channelId, title, thumbnail, false, privacy, description, chatEnabled, dvrEnabled)
            emit(DataResult.Success(event))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            emit(DataResult.Error(e.message, e))
        }
    }
}
