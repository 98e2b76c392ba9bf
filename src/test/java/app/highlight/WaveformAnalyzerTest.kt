package app.highlight

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WaveformAnalyzerTest {

    private fun curve(size: Int, base: Float, vararg spikes: Pair<Int, Float>): FloatArray {
        val values = FloatArray(size) { base }
        // Each spike is three samples wide so its centre is the only local maximum after smoothing.
        for ((at, db) in spikes) for (i in at - 1..at + 1) values[i] = db
        return values
    }

    @Test
    fun rmsBecomesDecibelsWithAFloor() {
        val db = WaveformAnalyzer.toDecibels(floatArrayOf(0f, -1f, 0.1f, 1e-9f))
        assertEquals(-90f, db[0], 0f)
        assertEquals(-90f, db[1], 0f)
        assertEquals(-20f, db[2], 1e-4f)
        assertEquals(-90f, db[3], 0f)
    }

    @Test
    fun loudSpikeIsAHighlightAtItsSecond() {
        val peaks = WaveformAnalyzer.findPeaks(curve(200, -40f, 50 to -10f))
        assertEquals(listOf(Highlight(50_500L, 30f)), peaks)
    }

    @Test
    fun closePeaksKeepTheLouderAndTheBestThreeComeByScore() {
        val peaks = WaveformAnalyzer.findPeaks(
            curve(200, -40f, 20 to -30f, 50 to -20f, 70 to -10f, 110 to -25f, 160 to -15f),
        )
        // 50 is within 33 samples of the louder 70; of the rest the three loudest are kept.
        assertEquals(3, peaks.size)
        assertEquals(listOf(70_500L, 160_500L, 110_500L), peaks.map { it.timeMs })
    }

    @Test
    fun quietOrShortInputHasNoHighlights() {
        assertTrue(WaveformAnalyzer.findPeaks(curve(200, -80f, 50 to -56f)).isEmpty())
        assertTrue(WaveformAnalyzer.findPeaks(FloatArray(12) { if (it == 6) 0f else -60f }).isEmpty())
    }
}
