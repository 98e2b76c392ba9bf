/*
 * Pairs a possibly null result with an optional bitmap, as a value type compared by both fields.
 */
package app.imaging

import android.graphics.Bitmap

class CollectResult<T>(
  val result: T?,
  val bitmapToRecycle: Bitmap? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CollectResult<*>) return false

    if (result != other.result) return false
    if (bitmapToRecycle != other.bitmapToRecycle) return false

    return true
  }

  override fun hashCode(): Int {
    // Named result1 because result already means the field; each null field adds 0.
    var result1 = result?.hashCode() ?: 0
    result1 = 31 * result1 + (bitmapToRecycle?.hashCode() ?: 0)
    return result1
  }

  override fun toString(): String {
    return "CollectResult(result=" + result + ", bitmapToRecycle=" + bitmapToRecycle + ")"
  }
}
