package app.blur2

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads the frame just drawn on the current EGL surface into a bitmap whose longer side is at
 * most the config's threshold (the frame size when it is 0 or larger): the game compositor's frame
 * reader for its capture listener. Its pixel buffer is kept between reads of one size.
 */
class FrameReader {
    private var buffer: ByteBuffer? = null

    fun read(width: Int, height: Int, maxSize: Int): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val bytes = width * height * 4
        val pixels = buffer?.takeIf { it.capacity() == bytes }
            ?: ByteBuffer.allocateDirect(bytes).order(ByteOrder.nativeOrder()).also { buffer = it }
        pixels.rewind()
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        pixels.rewind()
        val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        frame.copyPixelsFromBuffer(pixels)
        // GL rows run bottom-up: the bitmap is flipped, and scaled down to the threshold on the way.
        val longer = maxOf(width, height)
        val scale = if (maxSize in 1 until longer) maxSize.toFloat() / longer else 1f
        val matrix = Matrix().apply { postScale(scale, -scale) }
        val result = Bitmap.createBitmap(frame, 0, 0, width, height, matrix, true)
        if (result !== frame) frame.recycle()
        return result
    }

    fun release() {
        buffer = null
    }
}
