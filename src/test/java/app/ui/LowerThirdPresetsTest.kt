package app.ui

import app.drawing.FrameKind
import calendar.SeasonCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class LowerThirdPresetsTest {

    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun samplesFallBackToTheAppNameAndADerivedHandleAndProFramesGetTheAccount() {
        val blank = FrameAccount("", "", "tiktok", "https://x.test/c")
        val follow = LowerThirdPresets.sampleValues(ctx, FrameKind.FOLLOW, blank)
        assertEquals("@lilylive", follow["handle"])
        assertEquals("Follow", follow["button"])

        val social = LowerThirdPresets.sampleValues(ctx, FrameKind.SOCIAL, FrameAccount("Ana", "", "instagram", ""))
        assertEquals("tiktok|@ana", social["social"])

        val esports = LowerThirdPresets.sampleValues(ctx, FrameKind.ESPORTS, FrameAccount("Ana", "@ana", "kick", "u"))
        assertEquals("Ana", esports["name"])
        assertEquals("kick", esports["platform"])
        assertEquals("u", esports["channel_url"])
        assertTrue(LowerThirdPresets.imageKeys(LowerThirdPresets.presetFor(FrameKind.PINNED_COMMENT)).containsAll(listOf("image", "avatar")))
    }

    @Test
    fun framesInSeasonComeFirstAndTheNewYearSeasonWrapsTheYear() {
        val kinds = listOf(FrameKind.NEWS, FrameKind.XMAS, FrameKind.NY_GOLD, FrameKind.HARVEST_GOLD)
        assertEquals(listOf(FrameKind.NY_GOLD, FrameKind.NEWS, FrameKind.XMAS, FrameKind.HARVEST_GOLD),
            SeasonCalendar(LocalDate.of(2027, 1, 3)).filterBySeason(kinds) { it })
        assertEquals(kinds, SeasonCalendar(LocalDate.of(2027, 6, 1)).filterBySeason(kinds) { it })
    }
}
