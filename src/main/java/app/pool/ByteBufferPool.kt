package app.pool

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Pool for reusable byte buffers.
 *
 * Resets buffers for reuse and ensures they are non-direct.
 */
class ByteBufferPool : ObjectPool(
    2048,
) {
    private val capacity = 4096 + 2

    override fun create(): Any {
        return ByteBuffer.allocate(capacity)
    }

    override fun reset(instance: Any): Any {
        // clear() sets position to 0 and limit to capacity but leaves the bytes as they were.
        val buffer = instance as ByteBuffer
        buffer.clear()
        // A user may have switched to little-endian; big-endian is the default for a new buffer.
        buffer.order(ByteOrder.BIG_ENDIAN)
        return buffer
    }

    override fun validate(instance: Any) {
        val buffer = instance as ByteBuffer
        // Only heap buffers of this pool's own size may be returned; check throws
        // IllegalStateException otherwise.
        check(buffer.capacity() == capacity)
        check(!buffer.isDirect)
    }
}
