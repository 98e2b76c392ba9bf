package shorts.library

import android.net.Uri
import com.dalnetix.lily.live.model.VideoFile
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortDiffCallbackTest {
    private fun item(path: String, uri: String?, durationMs: Long = 15_000) =
        ShortItem(VideoFile(1, "a.mp4", path, uri?.let(Uri::parse), File(path), "today", "1 MB", 0), durationMs)

    @Test
    fun rowIdentityIsTheUriElseThePath() {
        // Same content uri: same row even though the file moved.
        assertTrue(ShortDiffCallback.areItemsTheSame(item("/a.mp4", "content://v/1"), item("/b.mp4", "content://v/1")))
        assertFalse(ShortDiffCallback.areItemsTheSame(item("/a.mp4", "content://v/1"), item("/a.mp4", "content://v/2")))
        // Without a uri the path decides.
        assertTrue(ShortDiffCallback.areItemsTheSame(item("/a.mp4", null), item("/a.mp4", null)))
        assertFalse(ShortDiffCallback.areItemsTheSame(item("/a.mp4", null), item("/b.mp4", null)))
        // A new duration is the same row with changed content.
        assertFalse(ShortDiffCallback.areContentsTheSame(item("/a.mp4", null), item("/a.mp4", null, 30_000)))
    }
}
