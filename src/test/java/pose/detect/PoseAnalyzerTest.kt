package pose.detect

import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PoseAnalyzerTest {
    init {
        // What the manifest's MlKitInitProvider does when the app starts.
        MlKitContext.initializeIfNeeded(RuntimeEnvironment.getApplication())
    }
    @After
    fun forgetMlKitContext() {
        // The context is a static singleton shared by every test in this sandbox; other tests
        // initialize it with their own components, so it is cleared again here.
        MlKitContext::class.java.declaredFields
            .filter { java.lang.reflect.Modifier.isStatic(it.modifiers) && it.type == MlKitContext::class.java }
            .forEach { it.isAccessible = true; it.set(null, null) }
    }

    private val reports = mutableListOf<Boolean>()
    private val analyzer = PoseAnalyzer { _, _, _, _, _, _, visible -> reports += visible }

    @Test
    fun oneDetectionAtATimeAndNoPersonReportsNoPose() {
        var handsUp: Pair<Boolean, Boolean>? = null
        analyzer.handsUpListener = { up, has -> handsUp = up to has }
        // 4x2 NV21 is 12 bytes; the second frame comes while the first is still in flight.
        analyzer.onFrame(4, 2, 90, ByteArray(12))
        analyzer.onFrame(4, 2, 90, ByteArray(12))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), reports)
        assertEquals(false to false, handsUp)
    }

    @Test
    fun shortFrameOrClosedAnalyzerReleasesTheGuard() {
        // Too few bytes: setup throws before any task exists, so the next frame still runs.
        analyzer.onFrame(4, 2, 0, ByteArray(5))
        analyzer.onFrame(4, 2, 0, ByteArray(12))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(false), reports)
        analyzer.closed = true
        analyzer.onFrame(4, 2, 0, ByteArray(12))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, reports.size)
        assertFalse(reports.single())
    }
}
