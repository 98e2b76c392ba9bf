package app.uuid

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class UuidTest {

    private fun roundTrip(value: Any): Any {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() }
    }

    @Test
    fun formatsAsHyphenatedLowercaseHex() {
        val uuid = Uuid(0x123e4567e89b12d3L, -0x5ba9bd99ebe8c000L)
        assertEquals("123e4567-e89b-12d3-a456-426614174000", uuid.toString())
        assertEquals("00000000-0000-0000-0000-000000000000", Uuid.NIL_UUID.toString())
    }

    @Test
    fun comparesHalvesAsUnsigned() {
        assertTrue(Uuid(-1L, 0L) > Uuid(1L, 0L))
        assertTrue(Uuid(1L, -1L) > Uuid(1L, 1L))
    }

    @Test
    fun serializesThroughTheProxy() {
        val uuid = Uuid(42L, -7L)
        assertEquals(uuid, roundTrip(uuid))
        assertSame(Uuid.NIL_UUID, roundTrip(Uuid(0L, 0L)))
    }
}
