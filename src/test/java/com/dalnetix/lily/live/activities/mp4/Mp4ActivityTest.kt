package com.dalnetix.lily.live.activities.mp4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.RtmpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class Mp4ActivityTest {

    @Test
    fun pickedFileIsProbedAndStreamed() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val activity = Robolectric.buildActivity(Mp4Activity::class.java).setup().get()
        val uri = Uri.parse("content://media/external/video/media/7")
        val format = MediaFormat.createVideoFormat("video/avc", 1280, 720)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 2_000_000)
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, uri, null), format, ByteArray(64))

        activity.onActivityResult(1, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(uri, activity.broadcastState.sourceUri)
        assertEquals(1280, activity.streamConfig.width)
        assertEquals(2000, activity.streamConfig.bitrate)

        // Start: the session prepares the file source (its own settings take the probed video), then runs once the
        // server took the publish (the tests' RTMP server, started here, in place of YouTube's ingest).
        RtmpServer.url
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        assertTrue(RtmpServer.awaitCondition { activity.sessionManager.isActive && RtmpServer.publishing("YOUR_STREAM_KEY") })
        assertEquals(720, activity.broadcastState.player.height)
        assertEquals(View.GONE, activity.progressView.visibility)

        // The file's video-track thread reads its one sample, then the source finishes at the track's end.
        val deadline = System.currentTimeMillis() + 20000
        while (activity.broadcastState.broadcaster.state == 3 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertTrue(activity.broadcastState.broadcaster.state != 3)

        // A second click stops the stream.
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        assertTrue(activity.sessionManager.isReady)
        assertEquals(0, activity.broadcastState.broadcaster.state)
    }

    @Test
    fun fileWithoutVideoIsNotKept() {
        val activity = Robolectric.buildActivity(Mp4Activity::class.java).setup().get()
        val uri = Uri.parse("content://media/external/audio/media/3")
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, uri, null), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), ByteArray(16))

        activity.onActivityResult(1, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(null, activity.broadcastState.sourceUri)
        assertEquals("The format of the selected MP4 file could not be determined.", ShadowToast.getTextOfLatestToast())
    }
}
