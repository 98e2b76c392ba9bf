/*
 * Holds an optional background color and three float thresholds as a value type, with equality and
 * hashing over all four fields.
 */
package app.imaging

import kotlin.Float
import kotlin.Int

class BackgroundKeyConfig(
  val backgroundColor: Int?,
  val alphaThreshold: Float,
  val tolerance: Float,
  val brightnessThreshold: Float
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BackgroundKeyConfig) return false

    if (backgroundColor != other.backgroundColor) return false
    // Floats are compared with compareTo rather than ==, so NaN equals NaN and 0.0f differs from
    // -0.0f, which stays consistent with Float.hashCode.
    if (alphaThreshold.compareTo(other.alphaThreshold) != 0) return false
    if (tolerance.compareTo(other.tolerance) != 0) return false
    if (brightnessThreshold.compareTo(other.brightnessThreshold) != 0) return false

    return true
  }

  override fun hashCode(): Int {
    // A null color hashes as 0, the same as a color of 0, so those two collide but still compare
    // unequal.
    var result = backgroundColor ?: 0
    result = 31 * result + alphaThreshold.hashCode()
    result = 31 * result + tolerance.hashCode()
    result = 31 * result + brightnessThreshold.hashCode()
    return result
  }

  override fun toString(): String {
    return "Config(backgroundColor=" + backgroundColor + ", alphaThreshold=" + alphaThreshold + ", tolerance=" + tolerance + ", brightnessThreshold=" + brightnessThreshold + ")"
  }
}
