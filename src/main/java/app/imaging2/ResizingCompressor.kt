package app.imaging2

import android.graphics.Bitmap
import app.file.io.ImageFiles
import java.io.File
import java.io.IOException

/**
 * Compresses the image a single time
 */

class ResizingCompressor(@JvmField val mode: Int) : ImageConstraint {

    @JvmField
    var compressed = false

    /**
     * False until a compress call has returned, then true for every later call.
     */
    override fun needsCompression(file: File) = compressed

    @Throws(IOException::class)
    override fun compress(file: File): File = when (mode) {
        0 -> ImageFiles.compressImage(
            file,
            ImageFiles.rotateByExif(
                ImageFiles.decodeSampled(file, 612, 816), file
            ), Bitmap.CompressFormat.JPEG, 80
        ).also { compressed = true }

        else -> ImageFiles.writeCompressed(
            file,
            ImageFiles.decodeBitmap(file),
            80,
            4
        ).also { compressed = true }
    }
}
