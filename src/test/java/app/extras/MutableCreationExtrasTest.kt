package app.extras

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MutableCreationExtrasTest {
    private val name = object : CreationExtrasKey<String> {}
    private val size = object : CreationExtrasKey<Int> {}

    @Test
    fun copiesTheInitialEntriesAndComparesByEntries() {
        val first = MutableCreationExtras()
        first[name] = "a"
        val copy = MutableCreationExtras(first)
        copy[size] = 3

        assertEquals("a", copy[name])
        assertNull(first[size])
        assertNotEquals(first, copy)
        first[size] = 3
        assertEquals(first, copy)
        assertEquals(CreationExtrasDefaults.empty, MutableCreationExtras())
    }
}
