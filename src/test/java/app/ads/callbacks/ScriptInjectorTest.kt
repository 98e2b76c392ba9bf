package app.ads.callbacks

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser
import app.items.ClickDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ScriptInjectorTest {
    /** A colour swatch's tap (ClickDispatcher kind 1) opens the picker; the picked colour paints the swatch and goes to the caller (kind 18). */
    @Test
    fun pickedColourPaintsTheSwatchAndGoesToTheCaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val swatch = View(activity)
        val picked = ArrayList<Int>()
        ClickDispatcher(swatch, 0, { color: Int -> picked.add(color) }, 1).onClick(swatch)
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2)
        assertEquals(Color.parseColor("#F44336"), (swatch.background as ColorDrawable).color)
        assertEquals(listOf(Color.parseColor("#F44336")), picked)
    }

    private fun parse(text: String): List<CuesWithTiming> {
        val out = ArrayList<CuesWithTiming>()
        val data = text.toByteArray()
        ScriptInjector(26).parse(data, 0, data.size, SubtitleParser.OutputOptions.allCues(), { out.add(it) })
        return out
    }

    /** WebVTT (kind 26): a STYLE rule before the cues is read, NOTE blocks are skipped, and each cue, with or without an id, comes out with its timing. */
    @Test
    fun webvttCuesComeOutWithTheirTiming() {
        val cues = parse("WEBVTT\n\nSTYLE\n::cue(c.red) { color: red; }\n\nNOTE skip me\n\nintro\n00:00:01.000 --> 00:00:02.500\nHello <c.red>there</c>\n\n00:00:03.000 --> 00:00:04.000\nBye\n")
        assertEquals(listOf(1_000_000L, 3_000_000L), cues.map { it.startTimeUs })
        assertEquals(listOf(1_500_000L, 1_000_000L), cues.map { it.durationUs })
        assertEquals(listOf("Hello there", "Bye"), cues.map { it.cues.single().text.toString() })
    }

    /** A STYLE block after the first cue is refused. */
    @Test
    fun styleAfterACueIsRefused() {
        assertThrows(IllegalArgumentException::class.java) {
            parse("WEBVTT\n\n00:00:01.000 --> 00:00:02.000\nHi\n\nSTYLE\n::cue { color: red; }\n")
        }
    }
}
