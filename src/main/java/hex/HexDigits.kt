package hex

/** Writes the bytes of a long as lowercase hexadecimal digits. */
object HexDigits {
    private val DIGITS = "0123456789abcdef".toByteArray()

    /**
     * Writes bytes [startByte, endByte) of [value], most significant first, as two digits each
     * into [dst] from [dstOffset].
     */
    @JvmStatic
    fun writeHex(value: Long, dstOffset: Int, startByte: Int, endByte: Int, dst: ByteArray) {
        var offset = dstOffset
        for (index in startByte until endByte) {
            val byte = (value ushr ((7 - index) * 8)).toInt() and 0xFF
            dst[offset++] = DIGITS[byte ushr 4]
            dst[offset++] = DIGITS[byte and 0x0F]
        }
    }
}
