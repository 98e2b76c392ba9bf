// Stand-in for an RTMP library's stream helpers under a short name: big-endian 24- and 32-bit reads, a full read, a hex byte.
package binary

import java.io.EOFException
import java.io.InputStream

object StreamUtils {
    @JvmStatic
    fun readInt24(input: InputStream): Int = (readByte(input) shl 16) or (readByte(input) shl 8) or readByte(input)

    @JvmStatic
    fun readInt32(input: InputStream): Int = (readByte(input) shl 24) or (readByte(input) shl 16) or (readByte(input) shl 8) or readByte(input)

    @JvmStatic
    fun readFully(input: InputStream, buffer: ByteArray) {
        var offset = 0
        while (offset < buffer.size) {
            val read = input.read(buffer, offset, buffer.size - offset)
            if (read < 0) throw EOFException("Unexpected EOF after $offset of ${buffer.size} bytes")
            offset += read
        }
    }

    @JvmStatic
    fun toHex(value: Byte): String = String.format("%02X", value.toInt() and 0xFF)

    private fun readByte(input: InputStream): Int {
        val b = input.read()
        if (b < 0) throw EOFException("Unexpected EOF")
        return b
    }
}
