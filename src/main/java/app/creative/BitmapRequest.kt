/*
 * Decides whether a Bitmap looks broken by computing a score with one of three algorithms chosen
 * by mode, then comparing that score with algorithmParams.threshold. Mode 0 scores the spread of
 * pixel luminance. Mode 1 scores the share of pixels that carry the most common exact colour. Any
 * other mode scores the share of interior pixels that sit on an edge. Each path reads rows into a
 * reused buffer, passes its score and verdict to logResult, and returns the verdict. Only the edge
 * path can return null, which it does when the image has no interior pixels.
 */
package app.creative

import android.graphics.Bitmap
import android.graphics.Color
import app.live.dialog.Analytics
import ui.action.AlgorithmParams
import util.range.MathUtils
import kotlin.math.max
import kotlin.math.sqrt

class BitmapRequest(
    val algorithmParams: AlgorithmParams,
    val mode: Int
) {

    fun detect(image: Bitmap): Boolean? {
        return when (mode) {
            0 -> {
                val widthRange = 0 until image.width
                val heightRange = 0 until image.height
                val totalPixels = widthRange.count() * heightRange.count()
                val colorBuffer = IntArray(image.width)
                var sum = 0.0
                var sqSum = 0.0
                for (y in heightRange) {
                    image.getPixels(
                        colorBuffer,
                        0,
                        image.width,
                        0,
                        y,
                        image.width,
                        1
                    )
                    for (x in widthRange) {
                        val argb = colorBuffer[x]
                        val lum = 0.299f * MathUtils.red(argb) +
                                0.587f * MathUtils.green(argb) +
                                0.114f * MathUtils.blue(argb)
                        sum += lum
                        sqSum += lum.toDouble() * lum
                    }
                }
                // For an empty bitmap, totalPixels is 0, so mean becomes NaN, score becomes NaN,
                // and the comparison below yields false.
                val mean = sum / totalPixels
                // Variance is computed as E[x²] − E[x]², clamped at 0 to absorb rounding. Example:
                // half the pixels at luminance 0 and half at 255 give mean 127.5, E[x²] 32512.5,
                // variance 16256.25 and score 127.5.
                val variance = max(0.0, sqSum / totalPixels - mean * mean)
                val score = sqrt(variance).toFloat()
                // A small spread means a nearly uniform image, which counts as broken.
                val isBroken = score <= algorithmParams.threshold
                logResult(score, isBroken)
                isBroken
            }

            1 -> {
                val widthRange = 0 until image.width
                val heightRange = 0 until image.height
                val totalPixels = widthRange.count() * heightRange.count()
                val colorBuffer = IntArray(image.width)
                val threshold = algorithmParams.threshold
                // Above 0.5, only a strict-majority colour can reach the threshold, so a two-pass
                // majority vote replaces the histogram.
                val score = if (threshold > 0.5f) {
                    var count = 0
                    var dominantColor = 0
                    for (y in heightRange) {
                        image.getPixels(
                            colorBuffer,
                            0,
                            image.width,
                            0,
                            y,
                            image.width,
                            1
                        )
                        for (x in widthRange) {
                            val pixel = colorBuffer[x]
                            // Majority-vote step: dominantColor is only a candidate, and count is
                            // not its real frequency.
                            if (count == 0) {
                                dominantColor = pixel
                                count = 1
                            } else if (pixel == dominantColor) {
                                count++
                            } else {
                                count--
                            }
                        }
                    }
                    // If a colour covers k of N pixels with k/N ≥ threshold > 0.5, it ends as the
                    // candidate with count ≥ 2k − N ≥ (2·threshold − 1)·N. Falling below that
                    // bound therefore proves no colour qualifies, and the score is 0. Example:
                    // threshold 0.9 with N = 100 needs count ≥ 80.
                    if (count < (2 * threshold - 1) * totalPixels) {
                        0f
                    } else {
                        // Second pass counts the candidate's exact occurrences, because count is
                        // only a lower bound.
                        var identicalInRows = 0
                        for (y in heightRange) {
                            image.getPixels(
                                colorBuffer,
                                0,
                                image.width,
                                0,
                                y,
                                image.width,
                                1
                            )
                            for (x in widthRange) {
                                if (colorBuffer[x] == dominantColor) {
                                    identicalInRows++
                                }
                            }
                        }
                        identicalInRows.toFloat() / totalPixels
                    }
                } else {
                    // For thresholds of 0.5 or less, every distinct colour is counted, and the
                    // largest count is used.
                    val histogram = HashMap<Int, Int>()
                    for (y in heightRange) {
                        image.getPixels(
                            colorBuffer,
                            0,
                            image.width,
                            0,
                            y,
                            image.width,
                            1
                        )
                        for (x in widthRange) {
                            val pixel = colorBuffer[x]
                            histogram[pixel] = (histogram[pixel] ?: 0) + 1
                        }
                    }
                    val maxCount = histogram.values.maxOrNull() ?: 0
                    maxCount.toFloat() / totalPixels
                }
                // Broken when a single colour covers at least the threshold share of pixels.
                val isBroken = score >= threshold
                logResult(score, isBroken)
                isBroken
            }

            else -> {
                val threshold = algorithmParams.threshold
                // Only interior pixels are scanned, so each pixel has all four neighbours; width
                // or height below 3 gives totalPixels 0 and a null result.
                val widthRange = 1 until image.width - 1
                val heightRange = 1 until image.height - 1
                val totalPixels = widthRange.count() * heightRange.count()
                val avgEdge: Float? = if (totalPixels <= 0) {
                    null
                } else run scan@{
                    val rowBuffer = IntArray(image.width)
                    // Holds, for each column, the distance from the current row to the row below;
                    // the next row reuses it as its upward distance.
                    val currentBrightness = FloatArray(image.width)
                    var edgeCount = 0
                    val threshPixels = threshold * totalPixels
                    for (y in heightRange) {
                        image.getPixels(
                            rowBuffer,
                            0,
                            image.width,
                            0,
                            y,
                            image.width,
                            1
                        )
                        var prevBrightness: Float? = null
                        for (x in widthRange) {
                            val bright = luma(rowBuffer[x])
                            val upBrightness = luma(image.getPixel(x, y - 1))
                            val downBrightness = luma(image.getPixel(x, y + 1))
                            // Only the first interior row has no cached value from a previous row,
                            // so its upward distance is computed directly.
                            val brightUp = if (y == 1) {
                                colorDistance(bright, upBrightness)
                            } else {
                                currentBrightness[x]
                            }
                            currentBrightness[x] = colorDistance(bright, downBrightness)
                            var diff = brightUp + currentBrightness[x]
                            // EDGE_THRESHOLD·255 is 51. Vertical distances are tested first, and
                            // horizontal ones only when the vertical sum stays at or below that.
                            if (diff > EDGE_THRESHOLD * 255) {
                                edgeCount++
                                prevBrightness = null
                            } else {
                                val leftBright = luma(image.getPixel(x - 1, y))
                                val rightBright = luma(image.getPixel(x + 1, y))
                                val rightDistance = colorDistance(bright, rightBright)
                                diff = (prevBrightness ?: colorDistance(
                                    bright,
                                    leftBright
                                )) + rightDistance
                                // The distance to the right neighbour is the next pixel's left distance
                                prevBrightness = rightDistance
                                if (diff > EDGE_THRESHOLD * 255) {
                                    edgeCount++
                                }
                            }
                            // Stops early once the edge count passes threshold·N; the score 1.0
                            // then fails the comparison below for any threshold under 1. Example:
                            // a 100×100 image has 9604 interior pixels, so with threshold 0.05 the
                            // scan stops at 481 edges.
                            if (edgeCount > threshPixels) {
                                return@scan 1.0f
                            }
                        }
                    }
                    edgeCount.toFloat() / totalPixels
                }
                // Few edges mean a featureless image, which counts as broken; a null score gives a
                // null verdict.
                val isBroken = avgEdge?.let { it <= threshold }
                logResult(avgEdge, isBroken)
                isBroken
            }
        }
    }


    /**
     * Returns at once when Analytics.enabled is false; otherwise it logs the algorithm type name,
     * the score and the verdict, either of which may be null.
     */
    fun logResult(score: Float?, isBroken: Boolean?) {
        if (!Analytics.enabled) return
        val details = "${algorithmParams.type.name} result - $score (isBroken - $isBroken)"
        Analytics.log("BrokenCreativeDetector", false, details)
    }


    companion object {
        private const val EDGE_THRESHOLD = 0.2

        /**
         * Weighted sum of the Color channels, truncated toward zero into an Int.
         */
        fun luma(argb: Int): Int {
            val r = Color.red(argb)
            val g = Color.green(argb)
            val b = Color.blue(argb)
            // Standard luminance weights (ITU-R BT.601)
            return (0.299f * r + 0.587f * g + 0.114f * b).toInt()
        }

        /**
         * Euclidean distance over the three channel values that MathUtils returns for each
         * argument.
         */
        fun colorDistance(c1: Int, c2: Int): Float {
            val dr = (MathUtils.red(c1) - MathUtils.red(c2)).toFloat()
            val dg = (MathUtils.green(c1) - MathUtils.green(c2)).toFloat()
            val db = (MathUtils.blue(c1) - MathUtils.blue(c2)).toFloat()
            return sqrt(dr * dr + dg * dg + db * db)
        }
    }

}
