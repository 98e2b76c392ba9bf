/*
 * Streams a fixed 2,000,000-byte random upload body, exposing progress in bytesSent and the start
 * time in writeStartNanos as volatile fields, so another thread can read them while writeTo runs.
 */
package app.live.jobs

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import kotlin.random.Random

class RandomUploadBody : RequestBody() {
    private val payloadLength = 2_000_000L

    @Volatile
    var bytesSent = 0L

    @Volatile
    var writeStartNanos = 0L

    override fun contentType(): MediaType? {
        return "application/octet-stream".toMediaTypeOrNull()
    }

    override fun contentLength(): Long {
        return payloadLength
    }

    override fun writeTo(sink: BufferedSink) {
        val buffer = ByteArray(16_384)
        Random.nextBytes(buffer)
        writeStartNanos = System.nanoTime()
        // Reset on every write, so a repeated write reports progress from zero.
        bytesSent = 0L
        // The same random chunk is written repeatedly until the payload length is reached.
        while (bytesSent < payloadLength) {
            // The last chunk is shortened: 2,000,000 bytes are 122 full 16,384-byte chunks plus
            // 1,152 bytes.
            val chunk = minOf(buffer.size.toLong(), payloadLength - bytesSent).toInt()
            sink.write(buffer, 0, chunk)
            sink.flush()
            bytesSent += chunk.toLong()
        }
    }
}
