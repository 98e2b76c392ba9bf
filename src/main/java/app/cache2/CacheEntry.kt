/*
 * Holds the stored metadata of an HTTP response: when the request was sent, when the response
 * arrived, whether it had a handshake, and its headers. An entry is built either from a live
 * OkHttp Response or by reading the line format that write produces, so the read order in the
 * source constructor must match the write order. Cache control and content type are parsed from
 * the headers only when first read.
 */
package app.cache2

import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CacheEntry {
    val headers: Headers
    /**
     * Parsed on first access and then reused; NONE mode adds no locking around that first parse.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) {
        CacheControl.parse(headers)
    }
    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) {
        headers["Content-Type"]?.toMediaTypeOrNull()
    }
    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val hasHandshake: Boolean

    constructor(source: BufferedSource) {
        this.sentRequestMillis = source.readUtf8LineStrict().toLong()
        this.receivedResponseMillis = source.readUtf8LineStrict().toLong()
        // Any positive number counts as a handshake; write only ever emits 1 or 0.
        this.hasHandshake = source.readUtf8LineStrict().toInt() > 0
        val headersBuilder = Headers.Builder()
        // Exactly this many header lines follow; if the source ends before the newline of any
        // expected line, readUtf8LineStrict throws.
        val headerCount = source.readUtf8LineStrict().toInt()
        for (i in 0 until headerCount) {
            // Each line is "name: value"; the name is trimmed, the value is kept as read.
            val line = source.readUtf8LineStrict()
            val index = line.indexOf(':')
            require(index != -1) { "Unexpected header: $line" }
            // The name is split at the first colon, so a value may itself contain colons, e.g.
            // "X-Time: 12:30" gives name "X-Time".
            headersBuilder.addUnsafeNonAscii(line.substring(0, index).trim(), line.substring(index + 1))
        }
        this.headers = headersBuilder.build()
    }

    constructor(response: Response) {
        this.sentRequestMillis = response.sentRequestAtMillis
        this.receivedResponseMillis = response.receivedResponseAtMillis
        this.hasHandshake = response.handshake != null
        this.headers = response.headers
    }

    /** Writes the entry in the line format read by the [BufferedSource] constructor. */
    fun write(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestMillis)
        // Byte 10 is the ASCII newline that readUtf8LineStrict reads up to.
        sink.writeByte(10)
        sink.writeDecimalLong(receivedResponseMillis)
        sink.writeByte(10)
        sink.writeDecimalLong(if (hasHandshake) 1L else 0L)
        sink.writeByte(10)
        sink.writeDecimalLong(headers.size.toLong())
        sink.writeByte(10)
        for (i in 0 until headers.size) {
            sink.writeUtf8(headers.name(i))
            sink.writeUtf8(": ")
            sink.writeUtf8(headers.value(i))
            sink.writeByte(10)
        }
    }
}
