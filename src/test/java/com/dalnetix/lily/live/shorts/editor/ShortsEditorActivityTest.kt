package com.dalnetix.lily.live.shorts.editor

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.os.bundleOf
import app.live.ui.LocalVideosFragment
import com.dalnetix.lily.live.model.VideoFile
import com.dalnetix.lily.live.ui.home.HomeActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class ShortsEditorActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(uri: Uri, startMs: Long?): ShortsEditorActivity {
        val intent = ShortsEditorActivity.newIntent(app, uri, startMs, "library")
        return Robolectric.buildActivity(ShortsEditorActivity::class.java, intent).setup().get()
    }

    private fun withDuration(uri: Uri, ms: String) {
        ShadowMediaMetadataRetriever.addMetadata(
            DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, ms,
        )
    }

    // The video is read on the IO dispatcher; the main looper runs what comes back.
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun opensAtTheSuggestedMomentWithACutOfAtMostAMinuteAndAsksBeforeDroppingEdits() {
        val uri = Uri.parse("file:///sdcard/Movies/live.mp4")
        withDuration(uri, "95000")
        val activity = open(uri, 20_000L)
        waitFor { activity.project != null }
        val spec = activity.project!!
        assertEquals(95_000L, spec.sourceDurationMs)
        assertEquals(20_000L to 80_000L, spec.startMs to spec.endMs)

        // Close goes through back: an edit not exported yet is only dropped after the user agrees.
        activity.binding.segCrop.performClick()
        waitFor { activity.project!!.layout == ads.FitMode.CROP }
        activity.binding.btnClose.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertFalse(activity.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anExportWithNoAdReadyThatFailsTellsTheUserAndLeavesNoPartialFile() {
        val uri = Uri.parse("file:///sdcard/Movies/clip.mp4")
        withDuration(uri, "30000")
        val activity = open(uri, null)
        waitFor { activity.project != null }

        activity.binding.btnExport.performClick()
        // The ad stand-ins have no fill: the export goes on without an interstitial.
        assertFalse(activity.interstitialShown)
        val partial = activity.exportFile!!
        waitFor { !activity.exporting }
        assertEquals(android.view.View.GONE, activity.binding.exportOverlay.visibility)
        assertFalse(partial.exists())
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(com.dalnetix.lily.live.R.string.shorts_export_failed), shadowOf(dialog).title)
    }

    /** The Saved page's Shorts action (LocalVideosFragment) opens this editor on that video, at its first stored moment. */
    @Test
    fun theSavedPagesShortsActionOpensTheEditorAtTheVideosFirstMoment() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val file = File(home.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "record_7.mp4").apply { writeText("a") }
        val uri = Uri.fromFile(file)
        app.getSharedPreferences("shorts_highlights", android.content.Context.MODE_PRIVATE).edit()
            .putString(uri.toString(), """{"v":1,"peaks":[{"t":41000,"s":12},{"t":9000,"s":9}],"overview":[0.5]}""")
            .apply()
        val page = LocalVideosFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.pendingVideo = VideoFile(1, file.name, file.path, null, file, "", "", 0)
        home.supportFragmentManager.setFragmentResult(
            "VIDEO_LOCAL_ACTION_REQUEST_KEY", bundleOf("ACTION_KEY" to "MAKE_SHORTS_VIDEO"),
        )
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ShortsEditorActivity::class.java.name, started.component!!.className)
        assertEquals(uri, started.getParcelableExtra<Uri>("extra_shorts_uri"))
        assertEquals(41_000L, started.getLongExtra("extra_shorts_start_ms", -1))
    }

    @Test
    fun aVideoAnalysedBeforeShowsItsMomentsAtOnceAndTheFirstInTheCutBecomesTheZoom() {
        val uri = Uri.parse("file:///sdcard/Movies/analysed.mp4")
        withDuration(uri, "95000")
        // A stored analysis of this video: moments at 1:10 (outside the first cut) and 0:25.
        app.getSharedPreferences("shorts_highlights", android.content.Context.MODE_PRIVATE).edit()
            .putString(uri.toString(), """{"v":1,"peaks":[{"t":70500,"s":12},{"t":25500,"s":9}],"overview":[0.2,0.9]}""")
            .apply()
        val activity = open(uri, null)
        waitFor { activity.suggestions.size == 2 && activity.project?.zoomAtSourceMs != null }
        assertEquals(25_500L, activity.project!!.zoomAtSourceMs)
        assertEquals(listOf(70_500L, 25_500L), activity.binding.timeline.markers)
        assertEquals(2, activity.binding.suggestChips.childCount)
        // The zoom filled in by itself is no edit of the user's: back leaves without asking.
        activity.binding.btnClose.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theZoomAndProgressSwitchesChangeTheShort() {
        val uri = Uri.parse("file:///sdcard/Movies/switches.mp4")
        withDuration(uri, "95000")
        app.getSharedPreferences("shorts_highlights", android.content.Context.MODE_PRIVATE).edit()
            .putString(uri.toString(), """{"v":1,"peaks":[{"t":25500,"s":9}],"overview":[0.2,0.9]}""")
            .apply()
        val activity = open(uri, null)
        waitFor { activity.project?.zoomAtSourceMs == 25_500L }

        // Off clears the punch-in; on puts it back at the suggested moment inside the cut.
        activity.binding.switchZoom.performClick()
        waitFor { activity.project!!.zoomAtSourceMs == null }
        activity.binding.switchZoom.performClick()
        waitFor { activity.project!!.zoomAtSourceMs == 25_500L }

        activity.binding.switchProgress.performClick()
        waitFor { !activity.project!!.showProgress }
    }

    // What a drag does: the slider's listeners hear the new value as the user's.
    private fun drag(slider: com.google.android.material.slider.Slider, value: Float) {
        val field = slider.javaClass.superclass.getDeclaredField("changeListeners").apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        (field.get(slider) as List<com.google.android.material.slider.Slider.OnChangeListener>)
            .forEach { it.onValueChange(slider, value, true) }
    }

    @Test
    fun theMixSlidersSetTheVoiceOriginalAndMusicVolumes() {
        val uri = Uri.parse("file:///sdcard/Movies/mix.mp4")
        withDuration(uri, "30000")
        val activity = open(uri, null)
        waitFor { activity.project != null }
        val before = activity.project!!

        drag(activity.binding.sliderMusic, 0.25f)
        drag(activity.binding.sliderOriginal, 0.5f)
        drag(activity.binding.sliderVoice, 0.75f)
        val mixed = activity.project!!
        assertEquals(listOf(0.75f, 0.5f, 0.25f), listOf(mixed.voiceVolume, mixed.originalVolume, mixed.musicVolume))
        assertEquals(before.copy(voiceVolume = 0.75f, originalVolume = 0.5f, musicVolume = 0.25f), mixed)

        // A value the screen sets itself is not an edit.
        activity.binding.sliderMusic.value = 0.9f
        assertEquals(0.25f, activity.project!!.musicVolume)
    }

    @Test
    fun theOwnMusicChipPicksAFileThatBecomesTheShortsMusicWithItsNameAndLength() {
        val uri = Uri.parse("file:///sdcard/Movies/tune.mp4")
        val song = Uri.parse("file:///sdcard/Music/song.mp3")
        for ((source, ms) in listOf(uri to "30000", song to "12000")) {
            withDuration(source, ms)
        }
        val activity = open(uri, null)
        waitFor { activity.project != null }

        activity.binding.tabMusic.performClick()
        activity.binding.musicChoices.getChildAt(1).performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(song))
        val spec = activity.project!!
        assertEquals(Triple(song, "song.mp3", 12_000L), Triple(spec.musicUri, spec.musicTitle, spec.musicDurationMs))
        assertEquals("\u266a song.mp3", (activity.binding.musicChoices.getChildAt(1) as TextView).text.toString())
    }

    @Test
    fun recordingAVoiceAsksForTheMicrophoneAndARefusalIsToldAndRecordsNothing() {
        val uri = Uri.parse("file:///sdcard/Movies/voice.mp4")
        withDuration(uri, "30000")
        val activity = open(uri, null)
        waitFor { activity.project != null }

        activity.binding.tabVoice.performClick()
        activity.binding.btnVoiceRecord.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        assertEquals(activity.getString(com.dalnetix.lily.live.R.string.shorts_voice_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isVoiceBusy())
        assertEquals(null, activity.project!!.voicePath)
    }

    @Test
    fun aDragOnThePreviewPansTheCropAndATrimReplacesAZoomLeftOutside() {
        val uri = Uri.parse("file:///sdcard/Movies/pan.mp4")
        withDuration(uri, "95000")
        app.getSharedPreferences("shorts_highlights", android.content.Context.MODE_PRIVATE).edit()
            .putString(uri.toString(), """{"v":1,"peaks":[{"t":70500,"s":12},{"t":25500,"s":9}],"overview":[0.2,0.9]}""")
            .apply()
        val activity = open(uri, null)
        waitFor { activity.project?.zoomAtSourceMs == 25_500L }
        val preview = activity.binding.playerView
        fun touch(action: Int, x: Float) =
            preview.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, x, 10f, 0))

        // In the fit layout a drag changes nothing; in the crop layout 3/8 of the width to the right pans by -0.75.
        touch(android.view.MotionEvent.ACTION_DOWN, 0f)
        touch(android.view.MotionEvent.ACTION_MOVE, preview.width * 3 / 8f)
        assertEquals(0f, activity.project!!.panX)
        activity.binding.segCrop.performClick()
        waitFor { activity.project!!.layout == ads.FitMode.CROP }
        touch(android.view.MotionEvent.ACTION_DOWN, 0f)
        touch(android.view.MotionEvent.ACTION_MOVE, preview.width * 3 / 8f)
        touch(android.view.MotionEvent.ACTION_UP, preview.width * 3 / 8f)
        assertEquals(-0.75f, activity.project!!.panX, 0.001f)

        // The cut moved past the zoom at 0:25: the moment inside the new cut takes its place.
        activity.updateTimeline(40_000L, 95_000L, null)
        assertEquals(40_000L to 70_500L, activity.project!!.startMs to activity.project!!.zoomAtSourceMs)
    }

    @Test
    fun theTrimPresetsAndTheTextToolChangeTheShort() {
        val uri = Uri.parse("file:///sdcard/Movies/text.mp4")
        withDuration(uri, "95000")
        val activity = open(uri, 70_000L)
        waitFor { activity.project != null }
        val b = activity.binding
        // 30 s from the cut's start would run past the video's end: the cut moves back.
        b.trimChoices.getChildAt(1).performClick()
        assertEquals(65_000L to 95_000L, activity.project!!.startMs to activity.project!!.endMs)
        assertTrue(b.trimChoices.getChildAt(1).isSelected)

        // Dragging the timeline's trim window moves the cut and keeps its length.
        val tl = b.timeline
        fun drag(action: Int, x: Float) =
            tl.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, x, tl.height * 0.25f, 0))
        val middle = (tl.xOf(65_000L) + tl.xOf(95_000L)) / 2
        drag(android.view.MotionEvent.ACTION_DOWN, middle)
        drag(android.view.MotionEvent.ACTION_MOVE, middle - tl.width * 0.3f)
        drag(android.view.MotionEvent.ACTION_UP, middle - tl.width * 0.3f)
        val moved = activity.project!!
        assertTrue(moved.startMs < 65_000L)
        assertEquals(30_000L, moved.endMs - moved.startMs)

        b.tabText.performClick()
        b.etText.setText("Watch this")
        b.textKinds.getChildAt(1).performClick()
        assertEquals("", b.etText.text.toString())
        b.etText.setText("Subscribe")
        b.textStyles.getChildAt(2).performClick()
        b.textDurations.getChildAt(1).performClick()
        val text = activity.project!!.text
        assertEquals(listOf("Watch this", "Subscribe"), listOf(text.hook, text.cta))
        assertEquals(ads.TextStyle2.NEON to true, text.hookStyle to text.hookWholeClip)
        // Done leaves the field.
        b.etText.requestFocus()
        b.etText.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertFalse(b.etText.hasFocus())
    }

    @Test
    fun aHandleHeldAtTheTimelinesEdgeScrollsItAndTheCutFollows() {
        val uri = Uri.parse("file:///sdcard/Movies/edge.mp4")
        withDuration(uri, "95000")
        val activity = open(uri, 20_000L)
        waitFor { activity.project != null }
        val tl = activity.binding.timeline
        val viewStart = tl.viewStartMs
        fun touch(action: Int, x: Float) =
            tl.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, x, tl.height * 0.25f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, tl.xOf(tl.windowEndMs))
        touch(android.view.MotionEvent.ACTION_MOVE, tl.width - 0.5f)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        assertTrue(tl.viewStartMs > viewStart)
        touch(android.view.MotionEvent.ACTION_UP, tl.width - 0.5f)
        assertEquals(tl.windowEndMs, activity.project!!.endMs)
        assertTrue(activity.project!!.endMs > 80_000L)
    }

    @Test
    fun aVideoWithoutReadableSoundHasNoSuggestions() {
        val uri = Uri.parse("file:///sdcard/Movies/silent.mp4")
        withDuration(uri, "40000")
        val activity = open(uri, null)
        val none = activity.getString(com.dalnetix.lily.live.R.string.shorts_suggest_none)
        waitFor { activity.binding.tvSuggestStatus.text.toString() == none }
        assertTrue(activity.suggestions.isEmpty())
    }

    /** The timeline asks its frame decoder for the frames at its steps and draws them once decoded. */
    @Test
    fun theTimelineDecodesTheSourcesFramesItShows() {
        val uri = Uri.parse("file:///sdcard/Movies/frames.mp4")
        val source = DataSource.toDataSource(app, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "40000")
        ShadowMediaMetadataRetriever.addScaledFrame(source, 0L, 160, 160, Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888))
        val activity = open(uri, null)
        waitFor { activity.project != null }
        val timeline = activity.binding.timeline
        timeline.layout(0, 0, 1000, 100)
        val canvas = Canvas(Bitmap.createBitmap(1000, 100, Bitmap.Config.ARGB_8888))
        timeline.draw(canvas)
        waitFor { timeline.frames!!.cachedFrame(0L) != null }
        timeline.draw(canvas)
    }

    @Test
    fun aVideoThatCannotBeReadClosesTheEditor() {
        val activity = open(Uri.parse("file:///sdcard/Movies/missing.mp4"), null)
        waitFor { activity.isFinishing }
    }

    @Test
    fun theKeyboardHidesTheRowsUnderTheCaptionUntilItCloses() {
        val uri = Uri.parse("file:///sdcard/Movies/keys.mp4")
        withDuration(uri, "30000")
        val activity = open(uri, null)
        val b = activity.binding
        val tabsBottom = b.toolTabs.paddingBottom
        val typing = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600))
            .setVisible(WindowInsetsCompat.Type.ime(), true)
            .build()
        ViewCompat.dispatchApplyWindowInsets(b.root, typing)
        assertEquals(600, b.root.paddingBottom)
        assertEquals(View.GONE, b.timeline.visibility)
        assertEquals(View.GONE, b.toolTabs.visibility)

        val closed = WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48))
            .build()
        ViewCompat.dispatchApplyWindowInsets(b.root, closed)
        assertEquals(0, b.root.paddingBottom)
        assertEquals(View.VISIBLE, b.timeline.visibility)
        assertEquals(tabsBottom + 48, b.toolTabs.paddingBottom)
    }
}
