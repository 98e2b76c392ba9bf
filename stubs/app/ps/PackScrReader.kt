// Stand-in for media3's MPEG-PS pack header reader (PsDurationReader.readScrValueFromPack, package-private in the
// library) under the name the merged callbacks use: the system clock reference of the pack header at the buffer's
// position (the buffer stays where it is), or C.TIME_UNSET when its marker bits are wrong or too few bytes are left.
package app.ps

import androidx.media3.common.C
import androidx.media3.common.util.ParsableByteArray

object PackScrReader {
    @JvmStatic
    fun readScr(packet: ParsableByteArray): Long {
        val start = packet.position
        if (packet.bytesLeft() < 9) return C.TIME_UNSET
        val b = ByteArray(9)
        packet.readBytes(b, 0, b.size)
        packet.position = start
        val markersOk = (b[0].toInt() and 0xC4) == 0x44 && (b[2].toInt() and 0x04) == 0x04 &&
            (b[4].toInt() and 0x04) == 0x04 && (b[5].toInt() and 0x01) == 0x01 && (b[8].toInt() and 0x03) == 0x03
        if (!markersOk) return C.TIME_UNSET
        return ((b[0].toLong() and 0x38) shr 3 shl 30) or ((b[0].toLong() and 0x03) shl 28) or
            ((b[1].toLong() and 0xFF) shl 20) or ((b[2].toLong() and 0xF8) shr 3 shl 15) or
            ((b[2].toLong() and 0x03) shl 13) or ((b[3].toLong() and 0xFF) shl 5) or ((b[4].toLong() and 0xF8) shr 3)
    }
}
