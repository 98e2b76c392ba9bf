/*
 * Wraps an Android Bitmap so it can serve as an ImageValue.
 */
package app.layout

import android.graphics.Bitmap

data class LoadedBitmap(val bitmap: Bitmap) : ImageValue
