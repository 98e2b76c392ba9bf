package com.dalnetix.lily.live.activities.videoedit

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.media3.common.PlaybackException
import app.callbacks2.PlayerListener
import app.callbacks2.Qr
import app.callbacks2.SliderChangeListener
import app.callbacks2.Text
import com.dalnetix.lily.live.R
import com.google.android.material.slider.Slider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoEditSimpleActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(uri: Uri): VideoEditSimpleActivity {
        val intent = Intent(app, VideoEditSimpleActivity::class.java).setData(uri).putExtra("extra_tool_id", "speed")
        return Robolectric.buildActivity(VideoEditSimpleActivity::class.java, intent).setup().get()
    }

    // The video's metadata is read off the main thread; the main looper runs what comes back.
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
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
        // The tools grid lays its cells out on the next frame; a cell's click is on the cell around its name.
        shadowOf(Looper.getMainLooper()).idle()
        var target = find(root)!!
        while (!target.hasOnClickListeners()) target = target.parent as View
        target.performClick()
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

        // Only trim and cut open at once; any other tool starts from the grid, under its group's title.
        assertTrue("Arrange" in texts(activity.mBinding.controlsLayout))
        click(activity.mBinding.controlsLayout, "Speed")
        click(activity.mBinding.controlsLayout, "2.0x")
        assertEquals(2f, activity.player!!.playbackParameters.speed)
        assertTrue("Speed 2.0x" in texts(activity.mBinding.rangeLayout))

        // Dragging the trim tool's start handle from 0 to a fifth of the timeline keeps 13 s..65 s.
        activity.openTool("trim")
        val timeline = activity.mBinding.timeline
        val fifth = timeline.width / 5f
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to fifth, MotionEvent.ACTION_UP to fifth)) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 10f, 0))
        }
        assertEquals(13000L to 65000L, activity.trimStartMs to activity.trimEndMs)
        assertTrue("Trim" in texts(activity.mBinding.rangeLayout))
    }

    @Test
    fun draggingTheTrimHandleOfAClipShorterThanHalfASecondKeepsTheWholeClip() {
        val uri = Uri.parse("file:///sdcard/Movies/blink.mp4")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "400")
        val activity = open(uri)
        waitFor { activity.durationMs > 0L }
        activity.openTool("trim")
        val timeline = activity.mBinding.timeline
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to timeline.width / 5f, MotionEvent.ACTION_UP to timeline.width / 5f)) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 10f, 0))
        }
        assertEquals(0L to 400L, activity.trimStartMs to activity.trimEndMs)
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

    private fun openWithLength(name: String): VideoEditSimpleActivity {
        val uri = Uri.parse("file:///sdcard/Movies/$name")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        val activity = open(uri)
        waitFor { activity.durationMs > 0L }
        return activity
    }

    @Test
    fun theCompressToolsChipSetsTheShortSideAndOnlyItStaysSelected() {
        val activity = openWithLength("compress.mp4")
        activity.showToolMenu()
        click(activity.mBinding.controlsLayout, "Compress")
        click(activity.mBinding.controlsLayout, "720p")
        assertEquals(720, activity.compressShortSide)
        val row = activity.mBinding.controlsLayout.getChildAt(0) as ViewGroup
        assertEquals(listOf("720p"), (0 until row.childCount).map { row.getChildAt(it) as TextView }.filter { it.isSelected }.map { it.text.toString() })
        assertTrue("Compress 720p" in texts(activity.mBinding.rangeLayout))
        click(activity.mBinding.controlsLayout, "Original")
        assertEquals(0, activity.compressShortSide)
        assertFalse(texts(activity.mBinding.rangeLayout).any { it.startsWith("Compress") })
    }

    @Test
    fun theSeekSliderSeeksByPercentWithinTheTrimmedRange() {
        val activity = openWithLength("seek.mp4")
        activity.trimStartMs = 2000L
        activity.trimEndMs = 4000L
        // 50 % of 10 s: the label shows 0:05, the preview seeks no further than the trim end.
        SliderChangeListener(activity, 0).onValueChange(activity.mBinding.seekSlider, 50f, true)
        assertEquals("0:05", activity.mBinding.labelOne.text.toString())
        assertEquals(4000L, activity.previewPlayer!!.currentPosition)
        // A change made by the code (not the user) seeks nowhere.
        SliderChangeListener(activity, 0).onValueChange(activity.mBinding.seekSlider, 10f, false)
        assertEquals(4000L, activity.previewPlayer!!.currentPosition)
    }

    @Test
    fun backWithUnsavedEditsAsksBeforeLeaving() {
        val activity = openWithLength("leave.mp4")
        activity.hasUserChanges = true
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("exit_confirm") as app.dialogs.ExitConfirmDialog
        dialog.requireView().requireViewById<View>(R.id.btnStay).performClick()
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        (activity.supportFragmentManager.findFragmentByTag("exit_confirm") as app.dialogs.ExitConfirmDialog)
            .requireView().requireViewById<View>(R.id.btnExit).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPlayerErrorIsRetriedFromTheStartAfterGrowingDelaysAtMostThreeTimes() {
        val activity = openWithLength("retry.mp4")
        activity.setPreviewPlaying(false)
        val listener = PlayerListener(activity, 0)
        val error = PlaybackException("decoder", null, PlaybackException.ERROR_CODE_DECODING_FAILED)
        repeat(4) { listener.onPlayerError(error) }
        assertEquals(activity.maxRetries, activity.initRetryCount)
        // The first retry waits 500 ms, then prepares the preview again from 0 and plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499))
        assertFalse(activity.player!!.playWhenReady)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertTrue(activity.player!!.playWhenReady)
        assertEquals(0L, activity.player!!.currentPosition)
    }

    @Test
    fun theSelectedLogoIsDraggedToItsPlaceAndItsCloseButtonRemovesIt() {
        val activity = openWithLength("logo.mp4")
        val logo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        activity.logoSourceBitmap = logo
        activity.logoBitmap = logo
        activity.openTool("logo")
        // The preview's size as on a phone (the test's layout leaves it without height).
        activity.mBinding.playerView.layout(0, 0, 320, 480)
        activity.refreshImageOverlay()
        val rect = activity.getPreviewRect()
        val frame = activity.mBinding.overlay.getChildAt(0) as FrameLayout
        val image = frame.getChildAt(0)
        val close = frame.getChildAt(1)
        val at = frame.layoutParams as FrameLayout.LayoutParams
        frame.layout(at.leftMargin, at.topMargin, at.leftMargin + at.width, at.topMargin + at.height)
        // 40 px right and 30 px up from the centre.
        for ((action, x, y) in listOf(Triple(MotionEvent.ACTION_DOWN, 200f, 200f), Triple(MotionEvent.ACTION_MOVE, 240f, 170f),
                Triple(MotionEvent.ACTION_UP, 240f, 170f))) {
            image.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, y, 0))
        }
        assertEquals(80f / rect.width(), activity.logoOffsetX, 0.02f)
        assertEquals(60f / rect.height(), activity.logoOffsetY, 0.02f)
        // The border and close button hide 3 s after the last touch.
        assertEquals(View.VISIBLE, close.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000))
        assertEquals(View.GONE, close.visibility)
        // A larger preview places the logo again, a quarter of its smaller side.
        activity.mBinding.playerView.layout(0, 0, 640, 960)
        assertEquals(160, (activity.mBinding.overlay.getChildAt(0) as FrameLayout).layoutParams.width)
        val closeAgain = (activity.mBinding.overlay.getChildAt(0) as FrameLayout).getChildAt(1)
        closeAgain.performClick()
        assertNull(activity.logoBitmap)
        assertEquals(0, activity.mBinding.overlay.childCount)
    }

    @Test
    fun aVideoWithNoLengthClosesTheEditorWithAMessage() {
        val activity = open(Uri.parse("file:///sdcard/Movies/broken.mp4"))
        waitFor { activity.isFinishing }
        assertEquals(app.getString(R.string.video_edit_open_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theTextToolAddsATimedTextOverlayThatShowsWithinItsRange() {
        val activity = openWithLength("text.mp4")
        activity.mBinding.playerView.layout(0, 0, 320, 480)
        val panel = activity.mBinding.controlsLayout
        activity.openTool("text")
        fun input(v: View): EditText? = when (v) {
            is EditText -> v
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { input(v.getChildAt(it)) }
            else -> null
        }
        // Typing adds a text over the whole video; typing on edits it.
        input(panel)!!.setText("Hi")
        input(panel)!!.setText("Hello")
        val item = activity.timedOverlays.items.single()
        assertEquals("Hello", (item.content as Text).text)
        assertEquals(0L to 10000L, item.range.startMs to item.range.endMs)
        // An orange swatch recolours the selected text (services.OverlayActionFunction kind 2).
        val orange = android.graphics.Color.parseColor("#FF6600")
        fun swatch(v: View): View? = if ((v.background as? android.graphics.drawable.ColorDrawable)?.color == orange) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { swatch(g.getChildAt(it)) } }
        swatch(panel)!!.performClick()
        assertEquals(orange, (activity.timedOverlays.items.single().content as Text).color)
        val container = activity.requireViewById<ViewGroup>(R.id.textOverlayContainer)
        assertTrue("Hello" in texts(container))
        // Laid out, the text is centred from its TimedOverlay's anchor (clampTranslation); dragged 80 px right, it keeps its new
        // centre as the anchor (PositionLambda).
        val wrapper = container.getChildAt(0) as ViewGroup
        wrapper.layout(0, 0, 40, 20)
        val textView = wrapper.getChildAt(0)
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 100f, MotionEvent.ACTION_MOVE to 180f, MotionEvent.ACTION_UP to 180f)) {
            textView.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 100f, 0))
        }
        assertEquals(160f / activity.getPreviewRect().width(), activity.timedOverlays.items.single().anchorX, 0.02f)
        assertTrue(activity.hasUserChanges)
        assertTrue("Text" in texts(activity.mBinding.rangeLayout))

        // Selected, its range is on the timeline: its start handle dragged to a fifth shows it from 2 s.
        activity.openTool("text")
        val timeline = activity.mBinding.timeline
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to timeline.width / 5f, MotionEvent.ACTION_UP to timeline.width / 5f)) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 10f, 0))
        }
        assertEquals(2000L, activity.timedOverlays.items.single().range.startMs)
        activity.seekTo(1000L)
        assertEquals(View.INVISIBLE, container.getChildAt(0).visibility)
        activity.seekTo(3000L)
        assertEquals(View.VISIBLE, container.getChildAt(0).visibility)

        click(panel, "Delete")
        assertTrue(activity.timedOverlays.items.isEmpty())
        assertEquals(0, container.childCount)
    }


    @Test
    fun aMusicClipPlaysUnderThePreviewWithinItsRange() {
        val activity = openWithLength("music.mp4")
        val panel = activity.mBinding.controlsLayout
        val music = activity.getEditorViewModel()
        music.setMusic(5000L, "file:///sdcard/Music/song.mp3", "Song", null, null)
        activity.openTool("music")
        assertTrue("Song" in texts(panel))
        // The selected clip's start handle dragged to a fifth of the timeline: it plays from 2 s.
        val timeline = activity.mBinding.timeline
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to timeline.width / 5f, MotionEvent.ACTION_UP to timeline.width / 5f)) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 10f, 0))
        }
        assertEquals(2000L, music.clips.single().range.startMs)
        activity.setPreviewPlaying(true)
        activity.seekTo(3000L)
        val player = music.playerController.player!!
        assertTrue(player.playWhenReady)
        assertEquals(1000L, player.currentPosition)
        activity.seekTo(1000L)
        assertFalse(player.playWhenReady)

        click(panel, "Delete")
        assertTrue(music.clips.isEmpty())
        assertFalse("Song" in texts(panel))
    }


    @Test
    fun aFurtherOverlayOfAToolGetsFiveSecondsAtThePlayheadKeepingHalfASecondBeforeTheEnd() {
        val activity = openWithLength("timed.mp4")
        val overlays = activity.timedOverlays
        overlays.addItem(Text("a", 0, false, 0), 0f, 0f, 1f)
        activity.seekTo(2000L)
        overlays.addItem(Text("b", 0, false, 0), 0f, 0f, 1f)
        activity.seekTo(9800L)
        // The first of each tool spans the whole video.
        overlays.addItem(Qr("c"), 0f, 0f, 1f)
        overlays.addItem(Text("d", 0, false, 0), 0f, 0f, 1f)
        assertEquals(listOf(0L to 10000L, 2000L to 7000L, 0L to 10000L, 9500L to 10000L),
            overlays.items.map { it.range.startMs to it.range.endMs })
    }

}
