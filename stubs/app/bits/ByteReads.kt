// Stand-in for a media library's byte helper under the name the merged callbacks use: the big-endian int at a position.
package app.bits

object ByteReads {
    @JvmStatic
    fun readInt(data: ByteArray, position: Int): Int =
        (data[position].toInt() and 0xFF shl 24) or (data[position + 1].toInt() and 0xFF shl 16) or
            (data[position + 2].toInt() and 0xFF shl 8) or (data[position + 3].toInt() and 0xFF)
}
