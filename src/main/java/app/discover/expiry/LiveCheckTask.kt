package app.discover.expiry

import app.consent.UserConsentStore
import com.dalnetix.lily.live.discover.data.PromotionDoc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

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
        val reader = UserConsentStore(notifier.app)
        val checked = docs.map { doc -> scope.async { doc to reader.checkOwnershipWithTimeout(doc) } }.awaitAll()
        return checked.mapNotNull { (doc, ownership) ->
            if (ownership.shouldRemove) {
                notifier.sendLiveStartEvent(doc, ownership)
                null
            } else doc
        }
    }
}
