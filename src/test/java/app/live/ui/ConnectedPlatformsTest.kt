package app.live.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class ConnectedPlatformsTest {

    @Test
    fun linkedPlatformsComeRightAfterYouTubeAndTheOthersLast() {
        assertEquals(
            listOf(PlatformType.YOUTUBE, PlatformType.SAVED, PlatformType.SHORTS, PlatformType.TWITCH, PlatformType.FACEBOOK),
            ConnectedPlatforms.orderByConnection(emptySet()),
        )
        assertEquals(
            listOf(PlatformType.YOUTUBE, PlatformType.FACEBOOK, PlatformType.SAVED, PlatformType.SHORTS, PlatformType.TWITCH),
            ConnectedPlatforms.orderByConnection(setOf(PlatformType.FACEBOOK)),
        )
        assertEquals(
            listOf(PlatformType.YOUTUBE, PlatformType.TWITCH, PlatformType.FACEBOOK, PlatformType.SAVED, PlatformType.SHORTS),
            ConnectedPlatforms.orderByConnection(setOf(PlatformType.FACEBOOK, PlatformType.TWITCH, PlatformType.SAVED)),
        )
    }
}
