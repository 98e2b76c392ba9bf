package app.imaging2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.file.io.ImageFiles
import java.io.File
import java.io.IOException

class ScaleCompressor(@JvmField val mode: Int) : ImageConstraint {

    override fun needsCompression(file: File) = when (mode) {
        // Mode 0 needs compression exactly when the file's format is JPEG.
        0 -> Bitmap.CompressFormat.JPEG == ImageFiles.imageFormat(file)
        else -> {
            val options = BitmapFactory.Options()
            // Decoding bounds only fills in the dimensions without loading pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            // True when the sample size for a 1280x720 target is 1 or less.
            ImageFiles.calculateInSampleSize(options, 1280, 720) <= 1
        }
    }

    @Throws(IOException::class)
    override fun compress(file: File) = when (mode) {
        0 -> ImageFiles.writeCompressed(file,
            ImageFiles.decodeBitmap(file),
            0,
            8)

        else -> ImageFiles.writeCompressed(file,
            ImageFiles.rotateByExif(ImageFiles.decodeSampled(file,
                1280,
                720), file),
            0,
            12)
    }
}
