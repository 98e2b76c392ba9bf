package steps

import com.dalnetix.lily.live.discover.data.PromotionDoc

/**
 * A live end's count rule for its last try (kind 7, PromotionNotifier.markLiveStarted): when the
 * counting writes were refused, the promotions are ended without counting the live.
 */
class StepFunction(val kind: Int) : (PromotionDoc) -> Boolean {
    override fun invoke(doc: PromotionDoc): Boolean = false
}
