package app.async

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class FacebookItemDiffCallbackTest {

    private fun media(id: String, title: String) =
        FbMedia(MediaKind.VIDEO, id, null, title, 0L, null, null, null, false, null, null, PrivacyLevel.PUBLIC)

    @Test
    fun rowsMatchByTypeAndMediaIdAndRebindOnAnyChange() {
        val cb = FacebookItemDiffCallback
        assertTrue(cb.areItemsTheSame(MediaCardItem(media("1", "a")), MediaCardItem(media("1", "b"))))
        assertFalse(cb.areContentsTheSame(MediaCardItem(media("1", "a")), MediaCardItem(media("1", "b"))))
        assertFalse(cb.areItemsTheSame(LiveNowItem(media("1", "a")), MediaCardItem(media("1", "a"))))
        assertFalse(cb.areItemsTheSame(LiveNowItem(media("1", "a")), LiveNowItem(media("2", "a"))))
        assertTrue(cb.areItemsTheSame(FeedHeaderItem(FeedGroup.EARLIER), FeedHeaderItem(FeedGroup.EARLIER)))
        assertFalse(cb.areItemsTheSame(FeedHeaderItem(FeedGroup.EARLIER), FeedHeaderItem(FeedGroup.THIS_WEEK)))
        assertTrue(cb.areItemsTheSame(ProfileTagRow, ProfileTagRow))
        assertFalse(cb.areItemsTheSame(ProfileTagRow, FeedHeaderItem(FeedGroup.EARLIER)))
    }
}
