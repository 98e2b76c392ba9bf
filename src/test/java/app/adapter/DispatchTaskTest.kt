package app.adapter

import android.os.Handler
import android.os.Looper
import com.google.common.collect.ImmutableList
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import transform.ExportCompletion
import transform.TranscodeSession

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    /** A resumed export's copy step (kind 10, state 3) copies the audio step's file to the output, then finishes. */
    @Test
    fun theCopyStepCopiesTheOldFileToTheOutputAndFinishes() {
        val dir = Files.createTempDirectory("export").toFile()
        val session = TranscodeSession().apply {
            state = 3
            oldFilePath = File(dir, "old.mp4").apply { writeText("muxed") }.path
            outputPath = File(dir, "out.mp4").path
            callbackHandler = Handler(Looper.getMainLooper())
        }
        val ref = ExportCompletion.SessionRef().apply { this.session = session }
        DispatchTask(10, ExportCompletion(ref, ExportCompletion.EncoderInfo()), ImmutableList.builder<Any>()).run()
        (session.copyFuture as Future<*>).get(5, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("muxed", File(dir, "out.mp4").readText())
        assertTrue(session.finished)
    }
}
