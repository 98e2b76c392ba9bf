/*
 * Collects the live chat message stream for id through a ChatMessageCollector given shared state,
 * this collector and repository; any non-cancellation failure logs a warning and is emitted as
 * DataResult.Error.
 */
package app.live.stream

import app.live.events.LiveChatStream
import app.live.events.StreamIoException
import app.logging.AppContext
import com.dalnetix.lily.live.model.DataResult
import com.google.api.services.youtube.YouTube
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

suspend fun FlowCollector<Any?>.fetchBroadcastsFlow(
    youtube: YouTube,
    id: String,
    repository: YouTubeAuthRepository
) {
    // Mutable holders shared with the collector, starting as an empty list and false.
    val items = Ref.ObjectRef<List<Any?>>()
    items.element = emptyList()
    val found = Ref.BooleanRef()
    try {
        LiveChatStream.streamMessages(youtube, id).collect(ChatMessageCollector(items, found, this, repository))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        AppContext.logger.logWarningToAll()
        // A StreamIoException still emits an Error but is not sent to Crashlytics.
        if (e !is StreamIoException) FirebaseCrashlytics.getInstance().recordException(e)
        emit(DataResult.Error(e.message, e))
    }
}
