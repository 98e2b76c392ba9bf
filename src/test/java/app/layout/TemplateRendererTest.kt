package app.layout

import android.graphics.RectF
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateRendererTest {
    @Test
    fun cornerRadiiShrinkTogetherSoNeighboursNeverOverlapAndAPillTakesHalfTheShortSide() {
        val rect = RectF(0f, 0f, 100f, 40f)
        // Every corner 30 on a 100 x 40 rect: a side of 40 would need 60, so all shrink by 40/60 to 20.
        assertArrayEquals(FloatArray(8) { 20f }, TemplateRenderer.cornerRadii(Corners(30f, 30f, 30f, 30f), rect, 1f), 1e-4f)
        // Corners that fit are only scaled.
        assertArrayEquals(
            floatArrayOf(4f, 4f, 0f, 0f, 8f, 8f, 0f, 0f),
            TemplateRenderer.cornerRadii(Corners(2f, 0f, 4f, 0f), rect, 2f), 1e-4f,
        )
        assertArrayEquals(FloatArray(8) { 20f }, TemplateRenderer.cornerRadii(PillRadius, rect, 1f), 1e-4f)
    }
}
