/*
 * Runs one broadcast update through YouTubeApiHelper and emits a single DataResult: Success with
 * the helper's return value, or Error with the exception's message after it is recorded to
 * Crashlytics.
 */
package app.live.stream

import app.live.events.YouTubeApiHelper
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Any?>.createBroadcastFlow(
    youtube: YouTube,
    first: String,
    second: String,
    third: String,
    fourth: String,
    fifth: String,
    file: File
) {
    // Cancellation is rethrown before the general catch, so a cancelled collector stops instead of
    // receiving an Error.
    try {
        emit(DataResult.Success(YouTubeApiHelper.updateBroadcast(youtube, first, second, third, fourth, fifth, file)))
    } catch (e: CancellationException) { throw e } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e); emit(DataResult.Error(e.message, e))
    }
}
