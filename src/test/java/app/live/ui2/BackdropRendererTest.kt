package app.live.ui2

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The camera live's effect previews (BackdropRenderer.withPreviewBitmaps). */
@RunWith(RobolectricTestRunner::class)
class BackdropRendererTest {

    /** An item's preview is drawn over its own backdrop: the lake picture (here cached) is the one looked up. */
    @Test
    fun aPreviewIsDrawnOverTheItemsOwnBackdrop() {
        val cache = BackdropRenderer.backdropCache
        cache.evictAll()
        cache.put("lake_port", Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888))
        val hits = cache.hitCount()
        val item = OverlayItem(Bitmap.createBitmap(4, 8, Bitmap.Config.ARGB_8888), BackdropKind.LAKE)
        BackdropRenderer.withPreviewBitmaps(RuntimeEnvironment.getApplication(), listOf(item))

        assertEquals(hits + 1, cache.hitCount())
    }
}
