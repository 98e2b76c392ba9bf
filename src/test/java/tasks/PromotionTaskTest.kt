package tasks

import app.discover.expiry.PromotionNotifier
import com.dalnetix.lily.live.discover.data.PromotionDoc
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A live's Twitch promotion is checked for mature labels (PromotionTask through LiveSuspendTask kind 0). */
@RunWith(RobolectricTestRunner::class)
class PromotionTaskTest {
    @Test
    fun withoutATwitchSignInTheLookupGivesNothingAndNoMatureLabelCounts() = runBlocking {
        val notifier = PromotionNotifier(RuntimeEnvironment.getApplication())
        val doc = PromotionDoc("twitch_1", "twitch", "1", "u1", "h", "Name", "", "", "", 0L, false, listOf("en"), "gaming", null)

        // No answer (null), not an answer without labels (an empty set).
        assertNull(PromotionTask(notifier, doc, null, 4).invoke(this))
        assertEquals(false, notifier.hasMatureTwitchLabels(setOf("twitch"), listOf(doc)))
        // Other platforms are not looked up.
        assertNull(notifier.hasMatureTwitchLabels(setOf("youtube"), listOf(doc)))
    }
}
