/*
 * Re-saves an image at lower quality on each call, until the file fits maxBytes or ten attempts
 * have run.
 */
package app.imaging2

import id.zelory.compressor.loadBitmap
import id.zelory.compressor.overWrite
import java.io.File
import java.io.IOException

/**
 * Shrinks the file by lowering the quality on each attempt
 */

class SizeLimitCompressor(@JvmField val maxBytes: Long) : ImageConstraint {
    @JvmField
    var attempts = 0

    override fun needsCompression(imageFile: File) = imageFile.length() <= maxBytes || attempts >= 10

    @Throws(IOException::class)
    override fun compress(imageFile: File): File {
        // The counter rises before quality is computed, so even the first call lowers quality.
        ++attempts

        // Attempt 1 gives 90 and attempt 9 gives 10. Attempt 10 computes 0, which is clamped to
        // 10.
        val quality = (100 - attempts * 10).takeIf { it >= 10 } ?: 10

        return overWrite(imageFile,
                         loadBitmap(imageFile),
                         quality = quality)
    }
}
