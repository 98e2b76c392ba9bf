package com.dalnetix.lily.live.activities.mp4

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.database.MatrixCursor
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.RtmpServer
import app.di.AppComponent2
import app.live.dialog2.InputDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import provider.ComponentProvider2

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
        // One H.264 track: SPS and PPS as the codec config, one key frame.
        format.setByteBuffer("csd-0", java.nio.ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0x95.toByte(), 0, 0, 0, 1, 0x68, 0xce.toByte(), 0x3c, 0x80.toByte())))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, uri, null), format, byteArrayOf(0, 0, 0, 1, 0x65, 0x88.toByte(), 0x84.toByte(), 0x21))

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
        // The file's sample went to the live's track: the server's recording holds a video tag.
        val rec = java.io.File(com.dalnetix.lily.live.RtmpServer.dir, "rec")
        assertTrue(com.dalnetix.lily.live.RtmpServer.awaitCondition {
            rec.listFiles { f -> f.name.startsWith("YOUR_STREAM_KEY") }!!.any { 9 in flvTagTypes(it.readBytes()) }
        })

        // A second click stops the stream.
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        assertTrue(activity.sessionManager.isReady)
        assertEquals(0, activity.broadcastState.broadcaster.state)

        // A source that is not idle is not prepared again (broadcast.BroadcastCallable starts only from state 0):
        // the click leaves the session idle.
        activity.broadcastState.broadcaster.state = 3
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        assertTrue(activity.sessionManager.isReady)
    }

    /** Leaving the screen while its file is live ends the live. */
    @Test
    fun leavingTheScreenWhileLiveEndsTheLive() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val controller = Robolectric.buildActivity(Mp4Activity::class.java).setup()
        val activity = controller.get()
        val uri = Uri.parse("content://media/external/video/media/8")
        val format = MediaFormat.createVideoFormat("video/avc", 1280, 720)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 2_000_000)
        format.setLong(MediaFormat.KEY_DURATION, 1_000_000L)
        format.setByteBuffer("csd-0", java.nio.ByteBuffer.wrap(byteArrayOf(0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0x95.toByte(), 0, 0, 0, 1, 0x68, 0xce.toByte(), 0x3c, 0x80.toByte())))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(activity, uri, null), format, byteArrayOf(0, 0, 0, 1, 0x65, 0x88.toByte(), 0x84.toByte(), 0x21))
        activity.onActivityResult(1, Activity.RESULT_OK, Intent().setData(uri))
        RtmpServer.url
        activity.findViewById<View>(R.id.btnCreate)!!.performClick()
        assertTrue(RtmpServer.awaitCondition { activity.sessionManager.isActive })

        controller.pause().stop().destroy()
        assertTrue(activity.sessionManager.isReady)
    }

    /** The tag types of an FLV file (8 audio, 9 video, 18 script data). */
    private fun flvTagTypes(bytes: ByteArray): List<Int> {
        val types = ArrayList<Int>()
        var at = 13
        while (at + 11 <= bytes.size) {
            types.add(bytes[at].toInt() and 0x1f)
            at += 15 + ((bytes[at + 1].toInt() and 0xff) shl 16 or (bytes[at + 2].toInt() and 0xff shl 8) or (bytes[at + 3].toInt() and 0xff))
        }
        return types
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

    /** The Wowza file live's settings (a dialog with no live mode of its own) keep the server and its sign-in on OK. */
    @Test
    fun wowzaSettingsWithSignInAreKeptOnOk() {
        // The screen opens on saved settings, as after the main screen's Wowza dialog.
        val prefs = (ComponentProvider2.get(RuntimeEnvironment.getApplication()) as AppComponent2).getSharedPreferences()
        prefs.edit().putString("WOWZA_HOST", "live.example").putString("WOWZA_PORT", "1935").commit()
        val activity = Robolectric.buildActivity(WowzaMp4Activity::class.java).setup().get()
        activity.findViewById<View>(R.id.imgSetting)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as InputDialog
        dialog.thirdInput.setText("app")
        dialog.fourthInput.setText("stream")
        dialog.authCheckBox.isChecked = true
        dialog.fifthInput.setText("ann")
        dialog.sixthInput.setText("secret")
        dialog.okButton.performClick()

        assertEquals("ann", activity.preferences.getString("WOWZA_USERNAME", null))
        assertFalse(dialog.isShowing)
    }

    /** A port cleared in the Wowza file live's settings is kept on OK, and the screen stays. */
    @Test
    fun wowzaSettingsWithoutAPortAreKeptOnOk() {
        val prefs = (ComponentProvider2.get(RuntimeEnvironment.getApplication()) as AppComponent2).getSharedPreferences()
        prefs.edit().putString("WOWZA_HOST", "live.example").putString("WOWZA_PORT", "1935").commit()
        val activity = Robolectric.buildActivity(WowzaMp4Activity::class.java).setup().get()
        activity.findViewById<View>(R.id.imgSetting)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as InputDialog
        dialog.secondaryInput.setText("")
        dialog.okButton.performClick()

        assertEquals("", activity.preferences.getString("WOWZA_PORT", null))
        assertFalse(dialog.isShowing)
    }

    /** A provider at [authority] of videos whose file path (_data) is [path]. */
    private fun videoProvider(authority: String, path: String?) = ShadowContentResolver.registerProviderInternal(authority, object : ContentProvider() {
        override fun onCreate() = true
        override fun getType(uri: Uri) = "video/mp4"
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(path)) }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
    })

    /** A video from a provider that gives no file path is picked without a crash and can't be streamed. */
    @Test
    fun videoWithoutAFilePathIsNotKept() {
        videoProvider("cloud.videos", null)
        val activity = Robolectric.buildActivity(WowzaMp4Activity::class.java).setup().get()
        activity.onActivityResult(1, Activity.RESULT_OK, Intent().setData(Uri.parse("content://cloud.videos/v/1")))
        assertEquals(null, activity.filePath)
        assertEquals("", activity.fileNameText.text.toString())
    }

    /** A download whose document id is its path, not a number, is picked by the path its uri gives. */
    @Test
    fun downloadWithAPathIdIsPicked() {
        val authority = "com.android.providers.downloads.documents"
        shadowOf(RuntimeEnvironment.getApplication().packageManager).addResolveInfoForIntent(Intent(DocumentsContract.PROVIDER_INTERFACE),
            ResolveInfo().apply { providerInfo = ProviderInfo().also { it.authority = authority } })
        videoProvider(authority, "/storage/emulated/0/Download/a.mp4")
        val activity = Robolectric.buildActivity(WowzaMp4Activity::class.java).setup().get()
        activity.onActivityResult(1, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildDocumentUri(authority, "raw:/storage/emulated/0/Download/a.mp4")))
        assertEquals("a.mp4", activity.fileNameText.text.toString())
    }
}
