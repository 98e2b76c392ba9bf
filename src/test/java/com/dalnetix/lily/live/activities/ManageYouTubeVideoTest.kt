package com.dalnetix.lily.live.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.accounts.ui.BroadcastViewHolder
import app.di.AppComponent2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.services.youtube.YouTube
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import provider.ComponentProvider2

@RunWith(RobolectricTestRunner::class)
class ManageYouTubeVideoTest {

    @Before
    fun sameThread() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    @Test
    fun listsTheAccountsBroadcastsAndGoesLiveOnOrDeletesOne() {
        val requests = mutableListOf<String>()
        val transport = object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): LowLevelHttpRequest = object : MockLowLevelHttpRequest(url) {
                override fun execute(): MockLowLevelHttpResponse {
                    requests += "$method ${url.substringAfter("/youtube/v3/")}"
                    val row = """"snippet":{"title":"%s","liveChatId":"chat-1","publishedAt":"2026-01-01T00:00:00Z"},"status":{"lifeCycleStatus":"%s"},"contentDetails":{"boundStreamId":"s1"}"""
                    val body = if (url.contains("liveStreams")) """{"items":[{"id":"s1","status":{"streamStatus":"ready"},"cdn":{"ingestionInfo":{"rtmpsIngestionAddress":"rtmps://yt/live2","streamName":"key-1"}}}]}"""
                        else """{"items":[{"id":"b1",${row.format("Live now", "live")}},{"id":"b2",${row.format("Last week", "complete")}}]}"""
                    return MockLowLevelHttpResponse().setContentType("application/json").setContent(if (method == "GET") body else "")
                }
            }
        }
        val component = ComponentProvider2.get(RuntimeEnvironment.getApplication()) as AppComponent2
        component.getAccountManager().account = GoogleSignInAccount.createDefault()
        component.getAuthService().youTube = YouTube.Builder(transport, GsonFactory.getDefaultInstance(), null).setApplicationName("test").build()

        val screen = Robolectric.buildActivity(ManageYouTubeVideo::class.java).setup().get()
        val adapter = screen.adapter
        fun row(i: Int) = (adapter.onCreateViewHolder(FrameLayout(screen), 0) as BroadcastViewHolder).also { adapter.onBindViewHolder(it, i) }
        assertEquals(2, adapter.itemCount)
        // A live broadcast can be continued or ended; a complete one only played.
        val live = row(0)
        assertEquals("CONTINUE" to View.VISIBLE, live.continueButton.text.toString() to live.continueButton.visibility)
        assertEquals(View.VISIBLE, live.endButton.visibility)
        // Continuing it hands the YouTube camera screen its ingestion URL, the broadcast and its chat.
        live.continueButton.performClick()
        val data = JSONObject(shadowOf(screen).nextStartedActivity.getStringExtra("KEY_YOUTUBE_DATA")!!)
        assertEquals(listOf("rtmps://yt/live2/key-1", "b1", "chat-1"), listOf(data.getString("mIngestionAddress"), JSONObject(data.getString("mEvent")).getString("id"), data.getString("mLiveChatId")))
        // Ending it moves broadcast b1 to "complete".
        live.endButton.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(requests.any { it.startsWith("POST liveBroadcasts/transition?") && "broadcastStatus=complete" in it && "id=b1" in it })
        val complete = row(1)
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), listOf(complete.continueButton.visibility, complete.endButton.visibility, complete.playIcon.visibility))

        complete.deleteButton.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("DELETE liveBroadcasts?id=b2", requests.last())
        assertEquals(listOf("b1"), adapter.broadcasts.map { (it as com.google.api.services.youtube.model.LiveBroadcast).id })
        assertEquals(View.GONE, screen.progressLayout.visibility)
    }
}
