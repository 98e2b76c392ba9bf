package app.ads.callbacks

import androidx.work.u_2
import androidx.work.w_2
import com.google.common.util.concurrent.SettableFuture
import k5.b0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import s7.s_2
import java.util.concurrent.ExecutionException

/** Roles of the merged TaskHandler with rules of their own: header list, PAT reading, operation state. */
@RunWith(RobolectricTestRunner::class)
class TaskHandlerTest {
    @Test
    fun aHeaderReplacesEarlierOnesOfTheSameNameAndControlCharactersAreRefused() {
        val headers = a30.e_2()
        val handler = TaskHandler(0, null, headers)
        handler.addHeader("Accept", "a")
        handler.addHeader("X-Id", "1")
        handler.addHeader("accept", "  b ")

        assertEquals(listOf("X-Id", "1", "accept", "b"), headers.b)
        val refused = runCatching { handler.addHeader("X\u0007", "1") }.exceptionOrNull()
        assertTrue(refused is IllegalArgumentException)
    }

    @Test
    fun thePatAddsAReaderPerNewProgramPidAndSkipsTheNetworkProgram() {
        val extractor = s_2()
        val handler = TaskHandler(extractor)
        extractor.i.put(0, Any())
        // table id 0, syntax bit set, 6 header bytes, then program 0 (network PID 0x10) and program 1 at PID 0x100
        val section = byteArrayOf(0x00, 0xB0.toByte(), 0, 0, 0, 0, 0, 0, 0x00, 0x00, 0xE0.toByte(), 0x10, 0x00, 0x01, 0xE1.toByte(), 0x00)

        handler.b(b0_2(section))

        assertNotNull(extractor.i.get(0x100))
        assertNull(extractor.i.get(0x10))
        assertNull(extractor.i.get(0))
        assertEquals(1, extractor.o)
    }

    @Test
    fun theOperationCompletesOnSuccessAndFailsWithTheFailuresCause() {
        val done = TaskHandler(12)
        val success = w_2()
        done.setState(success)
        assertEquals(success, (done.secondary as SettableFuture<*>).get())

        val failed = TaskHandler(12)
        val cause = IllegalStateException("no network")
        failed.setState(u_2(cause))
        val thrown = runCatching { (failed.secondary as SettableFuture<*>).get() }.exceptionOrNull()
        assertTrue(thrown is ExecutionException && thrown.cause === cause)
    }
}
