package app.live.stream

import app.live.events.YouTubeApiHelper
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<DataResult<Any?>>.fetchEvents(
    youTubeService: YouTube,
    title: String,
    description: String,
    privacy: String,
    thumbnailFile: File?,
    autoStart: Boolean
) {
    try {
        // The four trailing nulls leave the optional arguments of createLiveEvent unset.
        val createdResult = YouTubeApiHelper.createLiveEvent(youTubeService, title, description, privacy,
            thumbnailFile, autoStart, null, null, null, null
        )
        // Errors are caught and emitted as DataResult.Error, so collectors must check the result
        // type rather than rely on exceptions.
        emit(DataResult.Success(createdResult))
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}

/**
 * The creation as the block a flow runs (the YouTube live screens build it with the client, the texts in the
 * helper's order, the privacy, the thumbnail if any, and whether the broadcast stops with its stream).
 */
class FetchEventsCoroutine(
    private val youTubeService: YouTube,
    private val title: String,
    private val description: String,
    private val privacy: String,
    private val thumbnailFile: File?,
    private val autoStart: Boolean,
) : suspend (FlowCollector<DataResult<Any?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<DataResult<Any?>>) =
        collector.fetchEvents(youTubeService, title, description, privacy, thumbnailFile, autoStart)
}
