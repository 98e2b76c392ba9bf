/*
 * Holds fixed scan settings: every field has a constant initializer and there are no constructor
 * parameters, so all instances compare equal and share one hash code.
 */
package app.imaging

import kotlin.ranges.IntRange

class ScanConfig {
  /**
   * Inclusive range, 200 through 512; ServiceFactory passes its first and last values into
   * DimensionRange.
   */
  val dimensionsRangePx: IntRange = 200..512
  val maxOffsetPx: Int = 5
  val maxSampleSizePx: Int = 25
  /**
   * Inclusive, so steps 1 through 8 are allowed.
   */
  val sampleStepRangePx: IntRange = 1..8
  val detectorAlphaThreshold: Float = 0.01f
  val detectorTolerance: Float = 0.02f
  val detectorBrightnessThreshold: Float = 0.04f
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ScanConfig) return false

    if (dimensionsRangePx != other.dimensionsRangePx) return false
    if (maxOffsetPx != other.maxOffsetPx) return false
    if (maxSampleSizePx != other.maxSampleSizePx) return false
    if (sampleStepRangePx != other.sampleStepRangePx) return false
    // compareTo instead of == keeps float equality consistent with Float.hashCode for NaN and
    // signed zero.
    if (detectorAlphaThreshold.compareTo(other.detectorAlphaThreshold) != 0) return false
    if (detectorTolerance.compareTo(other.detectorTolerance) != 0) return false
    if (detectorBrightnessThreshold.compareTo(other.detectorBrightnessThreshold) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    // IntRange hashes by its bounds, so equal ranges give equal hashes.
    var result = dimensionsRangePx.hashCode()
    result = 31 * result + maxOffsetPx
    result = 31 * result + maxSampleSizePx
    result = 31 * result + sampleStepRangePx.hashCode()
    result = 31 * result + detectorAlphaThreshold.hashCode()
    result = 31 * result + detectorTolerance.hashCode()
    result = 31 * result + detectorBrightnessThreshold.hashCode()
    return result
  }

  override fun toString(): String {
    // Prints Config( rather than ScanConfig(, the same prefix that BackgroundKeyConfig's toString
    // uses.
    return "Config(dimensionsRangePx=" + dimensionsRangePx + ", maxOffsetPx=" + maxOffsetPx + ", maxSampleSizePx=" + maxSampleSizePx + ", sampleStepRangePx=" + sampleStepRangePx + ", detectorAlphaThreshold=" + detectorAlphaThreshold + ", detectorTolerance=" + detectorTolerance + ", detectorBrightnessThreshold=" + detectorBrightnessThreshold + ")"
  }
}
