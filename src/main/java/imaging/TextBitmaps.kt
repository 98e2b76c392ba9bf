package imaging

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
}
