/*
 * Pairs a Bitmap with an untyped map of extra values.
 */
package app.norvono

import android.graphics.Bitmap

data class Value(val bitmap: Bitmap, val extras: Map<*, *>)
