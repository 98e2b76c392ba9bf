package ih

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AccountSyncRepositoryTest {
    /** The splash waits on the sync under way: asking again while it runs gives the same job; once it ended, a new one. */
    @Test
    fun syncStateSharesTheRunningSync() = runBlocking {
        val gate = CompletableDeferred<Unit>()
        var runs = 0
        val repository = AccountSyncRepository(mapOf("TWITCH_SERVER" to { flow<Any?> { runs++; gate.await(); emit("user") } }))
        val first = repository.syncState()
        assertSame(first, repository.syncState())
        gate.complete(Unit)
        first.join()
        val second = repository.syncState()
        assertNotSame(first, second)
        second.join()
        assertTrue(runs == 2 && !repository.isBusy())
    }
}
