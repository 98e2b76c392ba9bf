package ads

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The trim window rules the editor's export and preview rest on. */
@RunWith(RobolectricTestRunner::class)
class ShortsEditSpecTest {
    private fun spec(voiceAt: Long = 0, voiceMs: Long = 0, zoomAt: Long? = null) = ShortsEditSpec(
        sourceUri = Uri.parse("content://clips/1"), sourceDurationMs = 10_000, startMs = 1_000, endMs = 5_000,
        text = ShortsTextSpec("", TextStyle2.BOLD, false, "", ""),
        zoomAtSourceMs = zoomAt, voicePath = "/voice.m4a", voiceAtSourceMs = voiceAt, voiceDurationMs = voiceMs,
    )

    @Test
    fun voiceBeforeTrimIsSkippedAndCappedAtTheEnd() {
        assertEquals(TimelinePlacement(0, 500, 3_000), spec(voiceAt = 500, voiceMs = 3_000).voiceWindow)
        assertEquals(TimelinePlacement(1_000, 0, 3_000), spec(voiceAt = 2_000, voiceMs = 9_000).voiceWindow)
        assertNull(spec(voiceAt = 4_950, voiceMs = 1_000).voiceWindow)
    }

    @Test
    fun zoomIsInMicrosecondsAndDroppedAtTheTrimEnd() {
        assertEquals(1_500_000L, spec(zoomAt = 2_500).zoomAtMs)
        assertNull(spec(zoomAt = 5_000).zoomAtMs)
        assertNull(spec(zoomAt = 999).zoomAtMs)
    }
}
