// Stand-ins for kotlinx-serialization-json's internal stream reader and its byte-array pool (internal to the library):
// a reader over a stream with its byte buffer taken from the pool, which takes the arrays back.
package json

import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset

class StreamReader(val stream: InputStream, val charset: Charset) {
    val byteBuffer: ByteBuffer = ByteBuffer.wrap(BufferPools.bytePool.take())
}

class ByteArrayPool {
    private val arrays = ArrayDeque<ByteArray>()

    @Synchronized
    fun take(): ByteArray = arrays.removeLastOrNull() ?: ByteArray(8192)

    @Synchronized
    fun release(array: ByteArray) {
        if (arrays.size < 4) arrays.addLast(array)
    }
}

object BufferPools {
    @JvmField
    val bytePool = ByteArrayPool()
}
