package tasks

import app.discover.ChannelUtils.asJsonObjectOrNull
import app.discover.ChannelUtils.getJsonArray
import app.discover.ChannelUtils.parseJsonObjectOrNull
import app.discover.LoadSuccess
import app.discover.PlatformChannelReader
import app.discover.expiry.PromotionNotifier
import com.dalnetix.lily.live.discover.data.PromotionDoc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A promotion's lookup on its platform (kind 4, PromotionNotifier.hasMatureTwitchLabels): the
 * content classification labels of the Twitch channel, read with the user's Twitch sign-in. An
 * empty set means the request succeeded with no labels or an unreadable body; null means there was
 * no sign-in or no answer, so the caller can tell the two apart.
 */
class PromotionTask(
    val notifier: PromotionNotifier,
    val promotion: PromotionDoc,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    val kind: Int,
) : suspend (CoroutineScope) -> Set<String>? {
    override suspend fun invoke(scope: CoroutineScope): Set<String>? = withContext(Dispatchers.IO) {
        val reader = PlatformChannelReader(notifier.app)
        val headers = reader.getTwitchHeaders() ?: return@withContext null
        val response = reader.requestJson("https://api.twitch.tv/helix/channels?broadcaster_id=" + promotion.channelId, headers)
        val body = (response as? LoadSuccess<*>)?.value as String? ?: return@withContext null
        // Only the first entry of "data" is read, and non-primitive labels are skipped.
        parseJsonObjectOrNull(body)?.getJsonArray("data")
            ?.firstOrNull()
            ?.asJsonObjectOrNull()
            ?.getJsonArray("content_classification_labels")
            ?.mapNotNull { label -> label.takeIf { it.isJsonPrimitive }?.asString }
            ?.toSet()
            ?: emptySet()
    }
}
