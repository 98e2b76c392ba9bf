/*
 * Checks and rewrites an image file in one of two modes. Mode 0 reports a file that is already
 * JPEG as done, and otherwise re-saves it as JPEG. Any other mode reports a file as done when it
 * needs no downsampling for 1280x720. Otherwise it re-saves a downsampled bitmap with the file's
 * rotation applied.
 */
package app.imaging2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import id.zelory.compressor.calculateInSampleSize
import id.zelory.compressor.compressFormat
import id.zelory.compressor.decodeSampledBitmapFromFile
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.loadBitmap
import id.zelory.compressor.overWrite
import java.io.File
import java.io.IOException

class ScaleCompressor(@JvmField val mode: Int) : ImageConstraint {

    override fun needsCompression(file: File) = when (mode) {
        0 -> Bitmap.CompressFormat.JPEG == file.compressFormat()
        else -> {
            val options = BitmapFactory.Options()
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            // calculateInSampleSize reads only those values.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            // A sample size of 1 means decoding for 1280x720 would not shrink the image.
            calculateInSampleSize(options, 1280, 720) <= 1
        }
    }

    @Throws(IOException::class)
    override fun compress(file: File) = when (mode) {
        0 -> overWrite(file,
            loadBitmap(file),
            Bitmap.CompressFormat.JPEG)

        else -> overWrite(file,
            determineImageRotation(file, decodeSampledBitmapFromFile(file,
                1280,
                720)))
    }
}
