package app.discover.expiry

import app.discover.FacebookPage
import app.discover.FacebookPagesFetcher
import app.discover.FailedResult
import app.discover.LoadResult
import app.discover.LoadSuccess
import app.discover.PlatformChannelReader
import app.promotion.ChannelOwnership
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeoutOrNull

/**
 * A live start's check of the promotions it would publish: each channel is read back from its
 * platform with the user's sign-in, all at once; a channel that is now another one loses its
 * listing (PromotionNotifier.sendLiveStartEvent), the others go on.
 */
class LiveCheckTask(
    val notifier: PromotionNotifier,
    val docs: List<PromotionDoc>,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
) : suspend (CoroutineScope) -> List<PromotionDoc> {
    override suspend fun invoke(scope: CoroutineScope): List<PromotionDoc> {
        val reader = PlatformChannelReader(notifier.app)
        val checked = docs.map { doc -> scope.async { doc to checkOwnership(reader, doc) } }.awaitAll()
        return checked.mapNotNull { (doc, ownership) ->
            if (ownership.shouldRemove) {
                notifier.sendLiveStartEvent(doc, ownership)
                null
            } else doc
        }
    }

    /** A check taking over ten seconds is reported as unknown rather than failing. */
    suspend fun checkOwnership(reader: PlatformChannelReader, doc: PromotionDoc): ChannelOwnership =
        withTimeoutOrNull(10_000L) {
            // Facebook checks every managed page for the channel id; other platforms compare the
            // channels the sign-in reads.
            val result: LoadResult<*> =
                if (doc.platform == "facebook") FacebookPagesFetcher(reader).fetch() else reader.readChannels(doc.platform)
            when (result) {
                is LoadSuccess<*> -> {
                    val ids = when (val value = result.value) {
                        is ChannelInfo -> listOf(value.channelId)
                        is Iterable<*> -> value.mapNotNull { (it as? ChannelInfo)?.channelId ?: (it as? FacebookPage)?.id }
                        else -> emptyList()
                    }
                    // Reading no channel at all tells nothing about this one.
                    if (ids.isEmpty()) ChannelOwnership.UNKNOWN
                    else if (doc.channelId in ids) ChannelOwnership.OWNED else ChannelOwnership.OTHER_CHANNEL
                }
                is FailedResult -> if (result.httpCode == 401) ChannelOwnership.UNAUTHORIZED else ChannelOwnership.UNKNOWN
                else -> ChannelOwnership.UNKNOWN
            }
        } ?: ChannelOwnership.UNKNOWN
}
