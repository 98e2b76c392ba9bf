package app.promotion

import app.discover.FacebookPage
import app.discover.FacebookPagesFetcher
import app.discover.FailedResult
import app.discover.LoadResult
import app.discover.LoadSuccess
import app.discover.PlatformChannelReader
import com.dalnetix.lily.live.discover.data.ChannelInfo
import com.dalnetix.lily.live.discover.data.PromotionDoc
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Whether a listed channel is still the signed-in user's on its platform. Only a channel read back
 * as another one removes the listing; no token, a refused token or an unreadable answer keep it.
 */
enum class ChannelOwnership {
    NO_TOKEN,
    OWNED,
    OTHER_CHANNEL,
    UNAUTHORIZED,
    UNKNOWN;

    val shouldRemove: Boolean get() = this == OTHER_CHANNEL

    /** The reason logged with a removal. */
    val reason: String get() = name.lowercase()
}

/**
 * Whether [doc]'s channel is still the signed-in user's, read back from its platform: a check
 * taking over ten seconds is reported as unknown rather than failing.
 */
suspend fun PlatformChannelReader.checkOwnershipWithTimeout(doc: PromotionDoc): ChannelOwnership =
    withTimeoutOrNull(10_000L) {
        // Facebook checks every managed page for the channel id; other platforms compare the
        // channels the sign-in reads.
        val result: LoadResult<*> =
            if (doc.platform == "facebook") FacebookPagesFetcher(this@checkOwnershipWithTimeout).fetch() else readChannels(doc.platform)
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
