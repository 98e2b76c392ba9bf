package ads

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ShortsFrameCacheTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private fun frame() = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888)

    @After
    fun reset() = ShadowMediaMetadataRetriever.reset()

    @Test
    fun timelineFrameIsDecodedAtItsSize() {
        val uri = Uri.parse("content://clips/1")
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(context, uri), 2_000_000L, 160, 160, frame())
        assertNotNull(ShortsFrameCache(context, uri).decodeFrame(2_000))
    }

    @Test
    fun sourceThatFailsToOpenIsNotRetried() {
        val uri = Uri.parse("content://clips/2")
        val source = DataSource.toDataSource(context, uri)
        ShadowMediaMetadataRetriever.addException(source, IllegalArgumentException("no such clip"))
        val cache = ShortsFrameCache(context, uri)
        assertNull(cache.decodeFrame(0))
        // The source works now, but the cache gave it up on the first failure.
        ShadowMediaMetadataRetriever.reset()
        ShadowMediaMetadataRetriever.addScaledFrame(source, 0L, 160, 160, frame())
        assertNull(cache.decodeFrame(0))
    }
}
