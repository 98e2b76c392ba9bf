package viewcheck

import android.view.View
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewMetricsTest {
    private fun view() = View(RuntimeEnvironment.getApplication())

    @Test
    fun geometryChecksFailOnHiddenOrFadedViewsAndSkipUnsetBounds() {
        val detached = view()
        // A view in no window is not shown: only a check that requires it fails.
        assertFalse(GeometryMetric(true, null, null, null).check(detached))
        assertTrue(GeometryMetric(false, null, null, null).check(detached))

        detached.alpha = 0.4f
        assertFalse(GeometryMetric(false, 0.5f, null, null).check(detached))
        detached.alpha = 0.5f
        assertTrue(GeometryMetric(false, 0.5f, null, null).check(detached))
        // A zero-size view fails a minimum width.
        assertFalse(GeometryMetric(false, null, 10f, null).check(detached))
    }

    @Test
    fun unsupportedScopesPassAndTheFocusCheckNeedsFocus() {
        val v = view()
        assertTrue(VisibilityMetric2(VisibilityScope.SIBLING_VIEWS, 50f).check(v))
        assertTrue(OverlapMetric2(OverlapScope.NEIGHBOURING_VIEWS, 50f).check(v))
        assertFalse(VisibilityMetric2(VisibilityScope.VIEW_WINDOW, 50f).check(v))
        assertFalse(LifecycleMetric2(listOf(ViewState.HAS_WINDOW_FOCUS)).check(v))
        assertTrue(LifecycleMetric2(emptyList()).check(v))
    }
}
