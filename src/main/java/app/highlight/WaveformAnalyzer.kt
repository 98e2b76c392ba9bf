/*
 * Converts RMS samples to decibels, then picks at most three loud, well-separated peaks as
 * Highlights. Each peak's score is its smoothed level above the median of the smoothed curve.
 */
package app.highlight

import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.max
import kotlin.math.min

object WaveformAnalyzer {

    fun toDecibels(rms: FloatArray): FloatArray {
        return FloatArray(rms.size) { i ->
            val v = rms[i]
            // Non-positive RMS and anything quieter than DbFloor clamp to -90; e.g. 0.1 gives -20
            // dB.
            if (v <= 0f) DbFloor else (20f * log10(v)).coerceAtLeast(DbFloor)
        }
    }

    fun findPeaks(loudnessDb: FloatArray): List<Highlight> {
        if (loudnessDb.size < 13) return emptyList()

        // Three-sample moving average.
        val smoothed = FloatArray(loudnessDb.size) { i ->
            loudnessDb.slice(max(0, i - 1)..min(loudnessDb.lastIndex, i + 1)).let { it.sum() / it.size }
        }
        val baseline = smoothed.sorted()[smoothed.size / 2]
        // Peaks are spaced at least one sixth of the length apart, held to 30..120; e.g. 600
        // samples give 100, and 60 give 30.
        val minSeparation = (loudnessDb.size / 6).coerceIn(30, 120)

        // Local maxima that are loud enough and at least 6 dB above the median.
        val candidates = (5 until loudnessDb.size - 5).filter { i ->
            smoothed[i] >= -55f &&
                smoothed[i] - baseline >= 6f &&
                (max(0, i - 2)..min(smoothed.lastIndex, i + 2)).all { smoothed[it] <= smoothed[i] }
        }

        // Keep at most three, each at least minSeparation samples from the others.
        val chosen = mutableListOf<Int>()
        for (i in candidates.sortedByDescending { smoothed[it] }) {
            if (chosen.size == 3) break
            if (chosen.all { abs(it - i) >= minSeparation }) chosen.add(i)
        }

        // Sample i is reported at time i*1000+500, so sample 3 gives 3500.
        return chosen
            .sortedByDescending { smoothed[it] }
            .map { i -> Highlight(i * 1_000L + 500L, smoothed[i] - baseline) }
    }

    const val DbFloor = -90f
}
