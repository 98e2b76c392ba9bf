/*
 * Rewrites an image file in place at quality 80. After one successful compress call,
 * needsCompression reports true.
 */
package app.imaging2

import android.graphics.Bitmap
import id.zelory.compressor.decodeSampledBitmapFromFile
import id.zelory.compressor.determineImageRotation
import id.zelory.compressor.loadBitmap
import id.zelory.compressor.overWrite
import java.io.File
import java.io.IOException

/**
 * Compresses the image a single time
 */

class ResizingCompressor(@JvmField val mode: Int) : ImageConstraint {

    /**
     * This is set only after overWrite returns. If overWrite throws, the flag stays false and
     * needsCompression keeps returning false.
     */
    @JvmField
    var compressed = false

    override fun needsCompression(file: File) = compressed

    @Throws(IOException::class)
    override fun compress(file: File): File = when (mode) {
        // Mode 0 decodes a downsampled bitmap aimed at 612x816, applies the file's rotation and
        // saves it as JPEG. Any other mode reloads the full bitmap and saves it without naming a
        // format.
        0 -> overWrite(
            file,
            determineImageRotation(
                file, decodeSampledBitmapFromFile(file, 612, 816)
            ), Bitmap.CompressFormat.JPEG, 80
        ).also { compressed = true }

        else -> overWrite(
            file,
            loadBitmap(file),
            quality = 80
        ).also { compressed = true }
    }
}
