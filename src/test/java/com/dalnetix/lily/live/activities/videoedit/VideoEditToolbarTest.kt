package com.dalnetix.lily.live.activities.videoedit

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dialogs.VideoExportedDialog
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The editor's toolbar (app.callbacks2.ToolbarClickListener): Export, voice-over, logo removal, leave. */
@RunWith(RobolectricTestRunner::class)
class VideoEditToolbarTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** The editor on a 10 s video whose one track holds "frames". */
    private fun open(name: String): VideoEditSimpleActivity {
        val uri = Uri.parse("file:///sdcard/Movies/$name")
        val source = DataSource.toDataSource(app, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000")
        val video = MediaFormat.createVideoFormat("video/avc", 1280, 720).apply { setLong(MediaFormat.KEY_DURATION, 10_000_000L) }
        ShadowMediaExtractor.addTrack(source, video, "frames".toByteArray())
        val intent = Intent(app, VideoEditSimpleActivity::class.java).setData(uri)
        val activity = Robolectric.buildActivity(VideoEditSimpleActivity::class.java, intent).setup().get()
        waitFor { activity.durationMs > 0L }
        return activity
    }

    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun exportSavesTheVideoIntoTheMoviesFolderAndShowsTheExportedDialog() {
        val activity = open("export.mp4")
        activity.requireViewById<View>(R.id.btnExport).performClick()
        assertTrue(activity.isExporting)
        assertEquals(View.VISIBLE, activity.mBinding.overlayVideoSave.visibility)
        var dialog: VideoExportedDialog? = null
        waitFor {
            dialog = activity.supportFragmentManager.findFragmentByTag("video_exported") as VideoExportedDialog?
            dialog != null
        }
        val saved = File(dialog!!.videoPath)
        assertEquals("LiLyRecorder", saved.parentFile!!.name)
        assertTrue(saved.name.matches(Regex("edited_\\d{8}_\\d{6}\\.mp4")))
        assertEquals("frames", saved.readText())
        assertFalse(activity.isExporting)
        assertEquals(View.GONE, activity.mBinding.overlayVideoSave.visibility)
    }

    @Test
    fun aCutExportsThePartsBeforeAndAfterItOneAfterTheOther() {
        val activity = open("cut.mp4")
        activity.cutStartMs = 2000L
        activity.cutEndMs = 4000L
        activity.requireViewById<View>(R.id.btnExport).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("video_exported") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("video_exported") as VideoExportedDialog
        // The source's one sample starts both kept parts.
        assertEquals("framesframes", File(dialog.videoPath).readText())
    }

    @Test
    fun theVoiceToolRecordsATakeAfterItsCountdownFromThePlayhead() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = open("voice.mp4")
        activity.seekTo(2000L)
        activity.openTool("voice")
        find(activity.mBinding.controlsLayout, app.getString(R.string.editor_voice_record))!!.performClick()
        assertEquals(app.getString(R.string.shorts_voice_countdown, 3), activity.voiceRecordButton!!.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(activity.isVoiceRecording())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        // The preview plays muted under the take.
        assertTrue(activity.isVoiceRecording())
        assertTrue(activity.player!!.playWhenReady)
        assertEquals(0f, activity.player!!.volume)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        activity.voiceRecordButton!!.performClick()
        assertFalse(activity.isVoiceRecording())
        assertNotNull(activity.voiceRecordFile)
        assertEquals(2000L, activity.voiceStartOffsetMs)
        assertNotNull(find(activity.mBinding.rangeLayout, app.getString(R.string.tool_voice)))
    }

    @Test
    fun theExportsVoiceTrackStartsWhereTheTakeWasRecorded() {
        val activity = open("voice-export.mp4")
        activity.trimStartMs = 500L
        activity.voiceRecordFile = File(app.cacheDir, "take.m4a")
        activity.voiceStartOffsetMs = 2000L
        val items = activity.buildVoiceOverlay()!!.editedMediaItems
        // Silence for the 1.5 s of the trimmed video before the take, then the take.
        assertEquals(1_500_000L, items[0].durationUs)
        assertNull(items[0].mediaItem.localConfiguration)
        assertEquals(Uri.fromFile(activity.voiceRecordFile), items[1].mediaItem.localConfiguration!!.uri)
    }

    @Test
    fun theLogoPanelsRemoveDropsTheLogo() {
        val activity = open("logo.mp4")
        val logo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        activity.logoSourceBitmap = logo
        activity.logoBitmap = logo
        activity.openTool("logo")
        find(activity.mBinding.controlsLayout, app.getString(R.string.logo_remove))!!.performClick()
        assertNull(activity.logoBitmap)
        assertNull(find(activity.mBinding.controlsLayout, app.getString(R.string.logo_remove)))
        assertNull(find(activity.mBinding.rangeLayout, app.getString(R.string.tool_logo)))
    }

    @Test
    fun theBackButtonLeavesAnUneditedVideo() {
        val activity = open("leave.mp4")
        activity.requireViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
