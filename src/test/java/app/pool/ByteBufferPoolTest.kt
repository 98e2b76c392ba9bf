package app.pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ByteBufferPoolTest {
    private val pool = ByteBufferPool()

    @Test
    fun resetClearsAndRestoresBigEndian() {
        val buffer = pool.create() as ByteBuffer
        buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(7)
        pool.reset(buffer)
        assertEquals(0, buffer.position())
        assertEquals(buffer.capacity(), buffer.limit())
        assertEquals(ByteOrder.BIG_ENDIAN, buffer.order())
        pool.validate(buffer)
    }

    @Test
    fun validateRefusesForeignBuffers() {
        assertThrows(IllegalStateException::class.java) { pool.validate(ByteBuffer.allocate(16)) }
        assertThrows(IllegalStateException::class.java) { pool.validate(ByteBuffer.allocateDirect(4098)) }
    }
}
