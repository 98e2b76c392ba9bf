package y

/** Two floats packed into one Long, as Compose packs an Offset: x's bits high, y's bits low. */
object OffsetPacker {
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
