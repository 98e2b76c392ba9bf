package app.discover

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ChannelUtilsTest {

    @Test
    fun channelInfoRejectsBadIdsAndBlankNamesAndCleansTheRest() {
        assertNull(ChannelUtils.buildChannelInfo("twitch", "abc", "h", "Name", null, null, 1, false, null))
        assertNull(ChannelUtils.buildChannelInfo("myspace", "123", "h", "Name", null, null, 1, false, null))
        assertNull(ChannelUtils.buildChannelInfo("twitch", "123", "h", "   ", null, null, 1, false, null))

        val fb = ChannelUtils.buildChannelInfo(
            "facebook", "123456", " page ", "Page", "https://evil.example/a.png", "x".repeat(600), -5, true, "https://evil.example/b.png",
        )!!
        assertEquals("page", fb.handle)
        // A foreign avatar host falls back to the public picture; a foreign banner is dropped.
        assertEquals("https://graph.facebook.com/123456/picture?type=large", fb.avatarUrl)
        assertEquals("", fb.bannerUrl)
        assertEquals(500, fb.description.length)
        assertEquals(0L, fb.followers)
        assertEquals(true, fb.followersHidden)
    }

    @Test
    fun truncationNeverLeavesHalfASurrogatePair() {
        with(ChannelUtils) {
            assertEquals("ab", "ab\uD83D\uDE00".trimAndTruncate(3))
            assertEquals("", (null as String?).trimAndTruncate(3))
        }
    }

    @Test
    fun youtubeItemParsesWithLargestThumbnailAndResizedBanner() {
        val json = """{"id":"UC0123456789012345678901","snippet":{"title":"Chan","customUrl":"@chan",
            "thumbnails":{"medium":{"url":"https://yt3.ggpht.com/m"},"high":{"url":"https://yt3.ggpht.com/h"}}},
            "statistics":{"subscriberCount":"42","hiddenSubscriberCount":false},
            "brandingSettings":{"image":{"bannerExternalUrl":"https://yt3.googleusercontent.com/abc=w2120-fcrop64"}}}"""
        val info = ChannelUtils.youtubeChannelInfo(ChannelUtils.parseJsonObjectOrNull(json)!!)!!
        assertEquals("UC0123456789012345678901", info.channelId)
        assertEquals("https://yt3.ggpht.com/h", info.avatarUrl)
        assertEquals("https://yt3.googleusercontent.com/abc=w1080-rj", info.bannerUrl)
        assertEquals(42L, info.followers)
        assertNull(ChannelUtils.parseJsonObjectOrNull("[1]"))
    }
}
