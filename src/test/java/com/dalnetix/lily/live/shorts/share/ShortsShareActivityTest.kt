package com.dalnetix.lily.live.shorts.share

import android.content.Intent
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ShortsShareActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun open(short: File): ShortsShareActivity =
        Robolectric.buildActivity(ShortsShareActivity::class.java, ShortsShareActivity.newIntent(app, Uri.fromFile(short)))
            .setup().get()

    /** Taps "edit short" and returns the screen it opened. */
    private fun reedit(short: File): Intent {
        val activity = open(short)
        activity.binding.btnReedit.performClick()
        var next: Intent? = null
        waitFor { next = next ?: shadowOf(activity).nextStartedActivity; next != null }
        assertTrue(activity.isFinishing)
        return next!!
    }

    private fun saveProject(shortName: String, source: File) {
        val dir = File(app.filesDir, "shorts_projects").apply { mkdirs() }
        File(dir, "$shortName.json").writeText(
            """{"version":1,"sourceUri":"${Uri.fromFile(source)}","sourceDurationMs":30000,"startMs":5000,"endMs":20000,
               "layout":"CROP","panX":0.5,"text":{"hook":"Look","hookStyle":"NEON","hookWholeClip":true,"cta":"","handle":""},
               "filter":"NONE","showProgress":true,"musicDurationMs":0,"musicVolume":0.6,"originalVolume":1,
               "voiceAtSourceMs":0,"voiceDurationMs":0,"voiceVolume":1}"""
        )
    }

    @Test
    fun aFinishedExportOpensTheShareScreenOfTheSavedShort() {
        val uri = Uri.parse("file:///sdcard/Movies/export.mp4")
        val source = DataSource.toDataSource(app, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        val video = MediaFormat.createVideoFormat("video/avc", 1280, 720).apply { setLong(MediaFormat.KEY_DURATION, 30_000_000L) }
        ShadowMediaExtractor.addTrack(source, video, "frames".toByteArray())
        val editor = Robolectric.buildActivity(
            ShortsEditorActivity::class.java, ShortsEditorActivity.newIntent(app, uri, null, "library"),
        ).setup().get()
        waitFor { editor.project != null }

        // The editor's Export remuxes the cut of the source into its .pending folder.
        editor.binding.btnExport.performClick()
        val out = editor.exportFile!!
        var next: Intent? = null
        waitFor { next = next ?: shadowOf(editor).nextStartedActivity; next != null }
        assertEquals(ShortsShareActivity::class.java.name, next!!.component!!.className)
        // The finished file left the .pending folder; the share screen gets the published file.
        val shared = next!!.getParcelableExtra<Uri>(ShortsShareActivity.EXTRA_VIDEO_URI)!!
        assertEquals(File(out.parentFile!!.parentFile, out.name).path, shared.path)
        assertEquals("frames", File(shared.path!!).readText())
        assertFalse(out.exists())
    }

    @Test
    fun editingAShortAgainReopensItsProjectOnlyWhileTheSourceIsThere() {
        val shorts = File(app.filesDir, "shorts").apply { mkdirs() }
        val source = File(app.filesDir, "live.mp4").apply { writeText("src") }

        // A saved project whose source can still be read: the editor opens on the source.
        val withProject = File(shorts, "short_a.mp4").apply { writeText("short") }
        saveProject("short_a.mp4", source)
        val editor = reedit(withProject)
        assertEquals(ShortsEditorActivity::class.java.name, editor.component!!.className)
        assertEquals(Uri.fromFile(source), editor.getParcelableExtra<Uri>("extra_shorts_uri"))
        assertEquals("short_a.mp4", editor.getStringExtra("extra_shorts_project_name"))

        // No project: the short itself is edited as a video, saved again as a short.
        val plain = File(shorts, "short_b.mp4").apply { writeText("short") }
        val tools = reedit(plain)
        assertEquals(VideoEditToolsActivity::class.java.name, tools.component!!.className)
        assertTrue(tools.getBooleanExtra("extra_save_as_short", false))
        assertNotNull(tools.getParcelableExtra<Uri>("extra_video_uri"))

        // The project's source is gone: the same fallback, and the user is told why.
        val orphan = File(shorts, "short_c.mp4").apply { writeText("short") }
        saveProject("short_c.mp4", File(app.filesDir, "deleted.mp4"))
        assertEquals(VideoEditToolsActivity::class.java.name, reedit(orphan).component!!.className)
        assertEquals(app.getString(com.dalnetix.lily.live.R.string.shorts_reedit_source_missing), ShadowToast.getTextOfLatestToast())
    }
}
