package com.dalnetix.lily.live.activities.videofile

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.binding.LivePlayerBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.RtmpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class RTMPVideoLiveActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(): RTMPVideoLiveActivity {
        val activity = Robolectric.buildActivity(RTMPVideoLiveActivity::class.java,
            Intent(app, RTMPVideoLiveActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The active destination: the local RTMP server's application (or [server]) with the stream [key]. */
    private fun destination(key: String, server: String = RtmpServer.url) {
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(app), true)
        store.saveDestination(RtmpDestination("p1", server, key, StreamOrientation.LANDSCAPE, "720p", 0L, 0L))
        store.setActiveDestination("p1")
    }

    /**
     * Picks a video through the system picker the screen opens; the file is read off the main thread. Its media
     * framework reads one H.264 track: SPS and PPS as the codec config, one key frame.
     */
    private fun pick(screen: RTMPVideoLiveActivity, binding: LivePlayerBinding) {
        binding.headingText.performClick()
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val file = java.io.File(app.cacheDir, "holiday.mp4").apply { writeBytes(ByteArray(8)) }
        val data = Intent().setData(Uri.fromFile(file))
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, data)
        val until = System.currentTimeMillis() + 20000
        while (binding.topBar.visibility != View.VISIBLE && System.currentTimeMillis() < until) {
            idle()
            Thread.sleep(10)
        }
        val video = MediaFormat.createVideoFormat("video/avc", 1280, 720).apply {
            setByteBuffer("csd-0", ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0x95.toByte())))
            setByteBuffer("csd-1", ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, 0x68, 0xce.toByte(), 0x3c, 0x80.toByte())))
        }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, screen.videoUri!!, null), video,
            byteArrayOf(0, 0, 0, 1, 0x65, 0x88.toByte(), 0x84.toByte(), 0x21))
    }

    /** The tag types of an FLV file (8 audio, 9 video, 18 script data). */
    private fun flvTagTypes(file: File): List<Int> {
        val bytes = file.readBytes()
        val types = ArrayList<Int>()
        var at = 13
        while (at + 11 <= bytes.size) {
            types.add(bytes[at].toInt() and 0x1f)
            at += 11 + ((bytes[at + 1].toInt() and 0xff) shl 16 or (bytes[at + 2].toInt() and 0xff shl 8) or (bytes[at + 3].toInt() and 0xff)) + 4
        }
        return types
    }

    @Test
    fun picksAVideoGoesLiveToTheActiveDestinationAndShowsTheEndPanelWhenStopped() {
        destination("vf1")
        val screen = open()
        val binding = screen.binding as LivePlayerBinding
        // Empty state first: the card shows once a file is picked.
        assertEquals(View.VISIBLE, binding.topPanel.visibility)
        assertEquals(View.GONE, binding.topBar.visibility)

        pick(screen, binding)
        assertEquals(View.VISIBLE, binding.topBar.visibility)
        // The file is read from the app's copy of it.
        assertEquals(screen.videoUri!!.lastPathSegment, binding.infoTextSeven.text.toString())

        binding.primaryButton.performClick()
        // Running once the server accepted the publish: it shows the stream under its key.
        assertTrue(RtmpServer.awaitCondition { binding.primaryButton.text.toString() == app.getString(R.string.end_live) })
        assertTrue(screen.isStreaming())
        assertTrue(RtmpServer.publishing("vf1"))
        assertEquals(View.VISIBLE, binding.timer.visibility)

        binding.primaryButton.performClick()
        assertTrue(RtmpServer.awaitCondition { binding.chatPanel.root.visibility == View.VISIBLE })
        assertFalse(screen.isStreaming())
        assertFalse(RtmpServer.publishing("vf1"))
        assertEquals(app.getString(R.string.start_live), binding.primaryButton.text.toString())
        assertEquals(View.GONE, binding.timer.visibility)
        // The file's samples arrived: the server's recording of the live holds video tags.
        val recording = File(RtmpServer.dir, "rec").listFiles { f -> f.name.startsWith("vf1") }!!.single()
        assertTrue(flvTagTypes(recording).contains(9))
    }

    /** Nothing listens at the destination: the live never runs and the button comes back. */
    @Test
    fun aRefusedConnectionNeverGoesLive() {
        destination("vf4", "rtmp://127.0.0.1:${RtmpServer.freePort()}/live")
        val screen = open()
        val binding = screen.binding as LivePlayerBinding
        pick(screen, binding)
        binding.primaryButton.performClick()
        var ran = false
        assertTrue(RtmpServer.awaitCondition {
            ran = ran || binding.timer.visibility == View.VISIBLE
            !screen.isStreaming() && binding.primaryButton.isEnabled
        })
        assertFalse(ran)
        assertEquals(app.getString(R.string.start_live), binding.primaryButton.text.toString())
        assertEquals(View.GONE, binding.timer.visibility)
    }

    @Test
    fun goLiveWithoutAFileAsksForOneAndWithoutADestinationCloses() {
        val screen = open()
        val binding = screen.binding as LivePlayerBinding
        binding.primaryButton.performClick()
        assertEquals(app.getString(R.string.vfl_pick_first), ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)

        pick(screen, binding)
        binding.primaryButton.performClick()
        idle()
        assertFalse(screen.isStreaming())
        assertEquals("no data", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    private fun goLive(key: String): Pair<RTMPVideoLiveActivity, LivePlayerBinding> {
        destination(key)
        val screen = open()
        val binding = screen.binding as LivePlayerBinding
        pick(screen, binding)
        binding.primaryButton.performClick()
        assertTrue(RtmpServer.awaitCondition { binding.timer.visibility == View.VISIBLE })
        return screen to binding
    }

    private fun videoEnds(binding: LivePlayerBinding) {
        shadowOf(binding.videoView).onCompletionListener.onCompletion(null)
        idle()
    }

    @Test
    fun whenTheFileEndsTheLiveEndsUnlessReplayIsChosen() {
        val (screen, binding) = goLive("vf2")
        // Replay chosen: the file is sent again and the live goes on.
        binding.titleText.performClick()
        assertTrue(screen.ui.replaying)
        videoEnds(binding)
        assertTrue(screen.isStreaming())
        assertEquals(1, screen.faceDetected)

        // Stop chosen: the live ends and the end panel shows.
        binding.subtitleText.performClick()
        videoEnds(binding)
        assertFalse(screen.isStreaming())
        assertTrue(screen.adShowing)
        assertTrue(RtmpServer.awaitCondition { binding.chatPanel.root.visibility == View.VISIBLE })
    }

    @Test
    fun whileLiveTheProgressRowFollowsTheSentFile() {
        destination("vf5")
        val screen = open()
        val binding = screen.binding as LivePlayerBinding
        pick(screen, binding)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, screen.videoUri!!), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000")
        binding.primaryButton.performClick()
        assertTrue(RtmpServer.awaitCondition { binding.timer.visibility == View.VISIBLE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals("00:03", binding.infoTextTwo.text.toString())
        assertEquals(3, binding.seekBar.progress)
        assertEquals(app.getString(R.string.vfl_remaining_stop, "00:57"), binding.infoTextEleven.text.toString())
        assertEquals(app.getString(R.string.vfl_network_stats, 2500, 0), binding.infoTextTen.text.toString())
        // Once the live ends the row stays where the file stopped.
        binding.primaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(3L, screen.elapsedSeconds)
    }

    @Test
    fun theSavedVideosRowListsTheEditorsExportsAndATapShowsOne() {
        val folder = shorts.library.ShortsLibraryFragment.shortsFolder(app).apply { mkdirs() }
        java.io.File(folder, "shorts_1.mp4").writeBytes(ByteArray(8))
        val screen = open()
        val binding = screen.binding as LivePlayerBinding
        val until = System.currentTimeMillis() + 20000
        while (screen.adapter.itemCount == 0 && System.currentTimeMillis() < until) { idle(); Thread.sleep(10) }
        assertEquals(1, screen.adapter.itemCount)
        assertEquals(View.VISIBLE, binding.listView.visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        binding.listView.getChildAt(0).performClick()
        while (binding.topBar.visibility != View.VISIBLE && System.currentTimeMillis() < until) { idle(); Thread.sleep(10) }
        assertEquals(View.VISIBLE, binding.topBar.visibility)
        assertEquals(View.GONE, binding.listView.visibility)
    }

    @Test
    fun theEndingBannerCountsTheLastTenSecondsOnlyWhenTheLiveStops() {
        val (screen, binding) = goLive("vf3")
        screen.ui.updateProgress(295, 300)
        assertEquals(View.VISIBLE, binding.giftPanel.visibility)
        assertEquals(app.getString(R.string.vfl_ending_title, 5), binding.infoTextFive.text.toString())
        screen.ui.updateProgress(200, 300)
        assertEquals(View.GONE, binding.giftPanel.visibility)
        // With replay chosen the file starts again, so no countdown.
        binding.titleText.performClick()
        screen.ui.updateProgress(295, 300)
        assertEquals(View.GONE, binding.giftPanel.visibility)
    }

    @Test
    fun aCancelledStreamInputSheetClearsTheInputAndLeavesTheCreateButton() {
        val screen = Robolectric.buildActivity(YouTubeVideoLiveActivity::class.java,
            Intent(app, YouTubeVideoLiveActivity::class.java)).setup().get()
        val binding = screen.binding as LivePlayerBinding
        // The button is held while the sheet is open; a cancelled sheet gives it back.
        screen.showLoading()
        screen.supportFragmentManager.setFragmentResult("INPUT_STREAM_RESULT_KEY",
            androidx.core.os.bundleOf("STREAM_INPUT_DATA_KEY" to null))
        idle()
        assertEquals(null, screen.streamInput)
        assertEquals(app.getString(R.string.create_live), binding.primaryButton.text.toString())
        assertTrue(binding.primaryButton.isEnabled)
    }
}
