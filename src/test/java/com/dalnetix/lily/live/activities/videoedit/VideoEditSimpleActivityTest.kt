package com.dalnetix.lily.live.activities.videoedit

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalnetix.lily.live.R
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class VideoEditSimpleActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(uri: Uri): VideoEditSimpleActivity {
        val intent = Intent(app, VideoEditSimpleActivity::class.java).setData(uri).putExtra("extra_tool_id", "speed")
        return Robolectric.buildActivity(VideoEditSimpleActivity::class.java, intent).setup().get()
    }

    // The video's metadata is read off the main thread; the main looper runs what comes back.
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun click(root: View, text: String) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        find(root)!!.performClick()
    }

    @Test
    fun opensTheVideoWithItsLengthAndTheSpeedToolSetsThePreviewSpeed() {
        val uri = Uri.parse("file:///sdcard/Movies/clip.mp4")
        val source = DataSource.toDataSource(app, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "65000")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90")

        val activity = open(uri)
        waitFor { activity.durationMs > 0L }
        assertEquals("1:05", activity.mBinding.totalTimeText.text.toString())
        // A 90-degree video is shown upright: width and height swap.
        assertEquals(1080 to 1920, activity.videoWidth to activity.videoHeight)
        assertEquals(65000L, activity.trimEndMs)

        // Only trim and cut open at once; any other tool starts from the grid.
        click(activity.mBinding.controlsLayout, "Speed")
        click(activity.mBinding.controlsLayout, "2.0x")
        assertEquals(2f, activity.player!!.playbackParameters.speed)
        assertTrue("Speed 2.0x" in texts(activity.mBinding.rangeLayout))
    }

    @Test
    fun theFlipAdjustAndBlurToolsKeepTheirEdits() {
        val uri = Uri.parse("file:///sdcard/Movies/tools.mp4")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        val activity = open(uri)
        waitFor { activity.durationMs > 0L }
        val panel = activity.mBinding.controlsLayout

        activity.openTool("flip")
        click(panel, "\u2194")
        assertTrue(activity.flipHorizontal)
        assertEquals(-1f, activity.mBinding.playerView.scaleX)

        activity.openTool("brightness")
        slider(panel)!!.value = 0.5f
        assertEquals(0.5f, activity.brightness)
        assertTrue("50%" in texts(panel))

        // Region blur starts with one region; switching to the whole picture keeps it.
        activity.openTool("blur")
        click(panel, "Region")
        assertEquals("region" to 1, activity.blurMode to activity.blurRegions.size)
        click(panel, "Whole video")
        assertEquals("full" to 1, activity.blurMode to activity.blurRegions.size)
        assertTrue(listOf("Flip", "Brightness", "Blur").all { it in texts(activity.mBinding.rangeLayout) })
    }

    private fun slider(v: View): Slider? = when (v) {
        is Slider -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { slider(v.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aVideoWithNoLengthClosesTheEditorWithAMessage() {
        val activity = open(Uri.parse("file:///sdcard/Movies/broken.mp4"))
        waitFor { activity.isFinishing }
        assertEquals(app.getString(R.string.video_edit_open_failed), ShadowToast.getTextOfLatestToast())
    }
}
