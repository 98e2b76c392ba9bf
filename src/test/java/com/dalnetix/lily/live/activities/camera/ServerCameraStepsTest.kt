package com.dalnetix.lily.live.activities.camera

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.di.AppComponent2
import provider.ComponentProvider2
import app.live.ui.MultiServerDialog
import app.network.okhttp.HttpRequestExecutor
import com.dalnetix.lily.live.activities.ImageActivity
import com.dalnetix.lily.live.model.TwitchAccount
import com.dalnetix.lily.live.R
import app.live.callbacks.TwitchViewerCountCallback
import app.media.mp4.RecordingFile
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import stream.StreamStatus

@RunWith(RobolectricTestRunner::class)
class ServerCameraStepsTest {

    @Test
    fun twitchScreenGoesLivePollsItsViewersAndStops() {
        val activity = Robolectric.buildActivity(TwitchStreamActivity::class.java).setup().get()

        // Live: the screen's own step shows the live layout, and the viewer poll starts.
        activity.onStreamStatus(StreamStatus(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.stopButton.visibility)
        assertEquals(View.VISIBLE, activity.viewerLayout.visibility)
        val poll = activity.viewerPoll
        assertTrue(poll.isAlive)

        // Helix's answer shows the first stream's viewer count.
        TwitchViewerCountCallback(poll.timeoutTask).onResponse(JSONObject("""{"data":[{"viewer_count":42}]}"""))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("42", activity.viewerCountText.text.toString())

        // Stopped: back to the set-up layout, and the next poll ends its thread.
        activity.onStreamStatus(StreamStatus(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.viewerLayout.visibility)
        assertEquals(View.GONE, activity.stopButton.visibility)
        poll.timeoutTask.run()
        poll.join(5000)
        assertFalse(poll.isAlive)
    }

    @Test
    fun multistreamScreenShowsItsLiveLayoutAndGoesBackToSetUpOnStop() {
        val activity = Robolectric.buildActivity(MultiStreamActivity::class.java).setup().get()
        activity.onStreamStatus(StreamStatus(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.stopButton.visibility)
        assertEquals(View.VISIBLE, activity.viewerLayout.visibility)
        assertEquals(View.GONE, activity.settingLayout.visibility)

        activity.onStreamStatus(StreamStatus(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, activity.stopButton.visibility)
        assertEquals(View.VISIBLE, activity.createButton.visibility)
        assertEquals(View.VISIBLE, activity.settingLayout.visibility)
    }

    @Test
    fun localRecordingShowsTheSavedFileOnceItStopped() {
        val activity = Robolectric.buildActivity(RecordLocalActivity::class.java).setup().get()
        activity.recorder = RecordingFile().apply { filePath = "/sdcard/Movies/live.mp4" }

        activity.onStreamStatus(StreamStatus(0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.startButton.visibility)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("Video Saved", dialog.title.toString())
        assertTrue(dialog.message.toString().endsWith(" /sdcard/Movies/live.mp4"))
    }

    @Test
    fun youtubeScreenSavesThePrivacyPickedWithItsIcon() {
        val activity = Robolectric.buildActivity(YoutubeStreamActivity::class.java).setup().get()
        // The privacy spinner's picks go to TaggedDispatcher kind 23: the icon shows, the pick is saved.
        // The drop-down leaves out the shown pick (public): unlisted, private.
        val list = activity.statusSpinner.listView
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        assertEquals("private", activity.statusSpinner.text.toString())
        assertEquals("private", activity.preferences.getString("YOUTUBE_PRIVACY", null))
        assertEquals(activity.privacyIcons[1], shadowOf(activity.privacyStatusImage.drawable).createdFromResId)

        // The stream type spinner's pick goes to MultiCallback kind 21: saved as YOUTUBE_TYPE.
        val types = activity.youtubeModeSpinner.listView
        types.performItemClick(types.adapter.getView(0, null, types), 0, 0L)
        assertEquals("Event", activity.preferences.getString("YOUTUBE_TYPE", null))
    }

    /** The privacy adapter's row and drop-down row show their item's text. */
    @Test
    fun privacyAdapterRowsShowTheirItems() {
        val activity = Robolectric.buildActivity(YoutubeStreamActivity::class.java).setup().get()
        val adapter = app.accounts.ui.SpinnerAdapter(activity, listOf("public", "private"), activity.privacyIcons)
        val parent = android.widget.FrameLayout(activity)
        assertEquals("private", (adapter.getView(1, null, parent) as android.widget.TextView).text.toString())
        assertEquals("private", (adapter.getDropDownView(1, null, parent) as android.widget.TextView).text.toString())
    }

    @Test
    fun facebookScreenListsFacebookPrivaciesWithTheirIcons() {
        val activity = Robolectric.buildActivity(FacebookCameraActivity::class.java).setup().get()
        assertEquals(listOf("Public", "Friends", "Only me"), activity.statusSpinner.getItems<Any>().map { it.toString() })

        // The drop-down leaves out the shown pick (Public), so its first row is Friends.
        val list = activity.statusSpinner.listView
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0L)
        assertEquals("Friends", activity.statusSpinner.text.toString())
        assertEquals(R.drawable.ic_friends, shadowOf(activity.privacyStatusImage.drawable).createdFromResId)
    }

    /** The multistream picker's camera live opens the multistream screen on the picked destinations; its image button keeps them. */
    @Test
    fun multiPickerOpensTheMultistreamScreenOnThePickedDestinations() {
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val component = ComponentProvider2.get(RuntimeEnvironment.getApplication()) as AppComponent2
        component.getAccountManager().twitchAccount = TwitchAccount(display_name = "lily")
        component.getSharedPreferences().edit().putString("CUSTOM_RTMP_URL", "rtmp://live.example/app").commit()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picker = MultiServerDialog().apply { arguments = bundleOf("stream_mode" to "CAMERA LIVE") }
        picker.showNow(host.supportFragmentManager, "multi")
        val view = picker.requireView()
        view.findViewById<View>(R.id.switchCustomRtmp)!!.performClick()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        view.findViewById<View>(R.id.btnOke)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(host).nextStartedActivity
        assertEquals(MultiStreamActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(MultiStreamActivity::class.java, opened).setup().get()
        assertEquals(listOf(false, false, true, true), listOf(screen.isYoutubeEnabled(), screen.isFacebookEnabled(), screen.isTwitchEnabled(), screen.isCustomRtmpEnabled()))
        screen.findViewById<View>(R.id.layout_effect_image)!!.performClick()
        val picking = shadowOf(screen).nextStartedActivity
        assertEquals(ImageActivity::class.java.name, picking.component!!.className)
        assertEquals("MULTI_SERVER", picking.getStringExtra("SERVER"))
        assertTrue(picking.getBooleanExtra("twitch_enabled", false) && picking.getBooleanExtra("custom_rtmp_enabled", false))
    }

    /** The device-token screen asks Google for the token's user and names the broadcast after it. */
    @Test
    fun youtubeTokenScreenNamesTheBroadcastAfterTheTokensUser() {
        val original = HttpRequestExecutor.client
        var asked: Request? = null
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor { chain ->
            asked = chain.request()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"name":"ann@gmail.com"}""".toResponseBody("application/json".toMediaType())).build()
        }.build()
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), YoutubeCameraTokenActivity::class.java).putExtra("ACCESS_TOKEN", "tok")
            val activity = Robolectric.buildActivity(YoutubeCameraTokenActivity::class.java, intent).setup().get()
            for (i in 0 until 250) {
                shadowOf(Looper.getMainLooper()).idle()
                if (activity.displayNameText.text.isNotEmpty()) break
                Thread.sleep(20)
            }
            assertEquals("tok", asked!!.url.queryParameter("access_token"))
            assertEquals("ann", activity.displayNameText.text.toString())
            assertEquals("ann" + activity.getString(R.string.broadcast_title), activity.nameInput.text.toString())
            assertEquals("ann " + activity.getString(R.string.hint_text_description), activity.descriptionInput.text.toString())
        } finally {
            HttpRequestExecutor.client = original
        }
    }

    /** Continuing a saved broadcast that can't be read brings the device-token screen's form back instead of an endless spinner. */
    @Test
    fun youtubeTokenScreenGivesItsFormBackWhenTheSavedBroadcastCantBeRead() {
        val original = HttpRequestExecutor.client
        HttpRequestExecutor.client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"name":"ann@gmail.com"}""".toResponseBody("application/json".toMediaType())).build()
        }.build()
        try {
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val internet = ShadowNetworkCapabilities.newInstance()
            shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
            val intent = Intent(RuntimeEnvironment.getApplication(), YoutubeCameraTokenActivity::class.java).putExtra("ACCESS_TOKEN", "tok")
            val activity = Robolectric.buildActivity(YoutubeCameraTokenActivity::class.java, intent).setup().get()
            // The saved broadcast lacks its ingestion address (as one stopped before it was read back).
            activity.streamController.broadcastJson = "{}"
            activity.findViewById<View>(R.id.btnCreate)!!.performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            assertEquals(View.GONE, activity.progressBar.visibility)
            assertEquals(View.VISIBLE, activity.createButton.visibility)
            assertEquals(View.VISIBLE, activity.infoLayout.visibility)
        } finally {
            HttpRequestExecutor.client = original
        }
    }
}
