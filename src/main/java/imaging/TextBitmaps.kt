package imaging

import android.content.Context
import com.dalnetix.lily.live.R

/**
 * Camera preview frames handed to the pose detector: NV21 bytes of a width x height image (a full
 * luma plane followed by interleaved chroma at half resolution).
 */
object TextBitmaps {

    class Frame(val bytes: ByteArray, val width: Int, val height: Int)

    /** Bytes an NV21 frame of this size holds: width * height luma plus half that of chroma. */
    @JvmStatic
    fun layoutFor(width: Int, height: Int): Int = width * height + width * height / 2

    /**
     * Wraps [data] as a frame of [size] bytes; longer buffers are cut to the frame, shorter ones
     * are refused.
     */
    @JvmStatic
    fun toFrame(width: Int, height: Int, size: Int, data: ByteArray): Frame {
        require(data.size >= size) { "frame of ${width}x$height needs $size bytes, got ${data.size}" }
        return Frame(if (data.size == size) data else data.copyOf(size), width, height)
    }

    /**
     * The face mesh's texture coordinates (x,y pairs of little-endian floats in raw/face_mesh_uv) that the makeup
     * look is drawn with (app.live.ui2.CameraLiveAction kind 3); the placeholder file holds none, so no mesh is drawn.
     */
    @JvmStatic
    fun createVertices(context: Context): FloatArray {
        val bytes = context.resources.openRawResource(R.raw.face_mesh_uv).use { it.readBytes() }
        val buffer = java.nio.ByteBuffer.wrap(bytes).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        return FloatArray(bytes.size / 4) { buffer.float }
    }
}
