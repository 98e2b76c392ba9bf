package app.discover

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServerClockSyncTest {

    @Test
    fun probesTheServerOnceThenWaitsHalfAnHour() = runBlocking {
        ServerClockSync.sLastSyncTime = 0L
        ServerClockSync.sClockOffset = 99_999L
        ServerClockSync.syncClock("clock_user")
        // The in-process store's server clock is the local one: the offset comes out near zero.
        assertTrue(Math.abs(ServerClockSync.sClockOffset) < 5_000L)
        assertTrue(ServerClockSync.sLastSyncTime > 0L)

        ServerClockSync.sClockOffset = 1234L
        ServerClockSync.syncClock("clock_user")
        assertEquals(1234L, ServerClockSync.sClockOffset)

        ServerClockSync.sLastSyncTime = System.currentTimeMillis() - 31 * 60 * 1000L
        ServerClockSync.syncClock("clock_user")
        assertTrue(Math.abs(ServerClockSync.sClockOffset) < 5_000L)
    }
}
