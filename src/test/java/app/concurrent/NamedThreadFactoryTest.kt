package app.concurrent

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** Pool threads are named "<name>-pool-<pool>-thread-<n>", counted per factory, and keep the JVM alive. */
class NamedThreadFactoryTest {
    @Test
    fun threadsAreNumberedPerFactoryAndPoolsApart() {
        val first = NamedThreadFactory("io")
        val a = first.newThread {}
        val b = first.newThread {}
        val pool = a.name.removeSuffix("-thread-0")
        assertEquals("$pool-thread-1", b.name)
        assertFalse(a.isDaemon)

        val second = NamedThreadFactory("io").newThread {}
        assertNotEquals(pool, second.name.removeSuffix("-thread-0"))
        assertEquals(true, second.name.endsWith("-thread-0"))
    }
}
