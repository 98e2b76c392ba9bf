/*
 * Creates a YouTube live event via YouTubeApiHelper from the given title, description, privacy,
 * optional thumbnail and auto-start flag. It emits exactly one value: Success with the created
 * result, or Error after the exception is sent to Crashlytics. A null thumbnailFile is passed on
 * to the helper unchanged.
 */
package app.live.stream

import app.live.events.YouTubeApiHelper
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<DataResult<Any?>>.fetchEvents(
    youTubeService: YouTube,
    title: String,
    description: String,
    privacy: String,
    thumbnailFile: File?,
    autoStart: Boolean
) {
    try {
        val createdResult = YouTubeApiHelper.createLiveEvent(youTubeService, title, description, privacy,
            thumbnailFile, autoStart, null, null, null, null
        )
        emit(DataResult.Success(createdResult))
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}
