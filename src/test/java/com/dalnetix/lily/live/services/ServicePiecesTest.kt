package com.dalnetix.lily.live.services

import android.view.View
import android.widget.ImageView
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ServicePiecesTest {

    @Test
    fun theRecorderHideTaskHidesTheFloatingControlsOnlyWhileTheyShow() {
        val context = RuntimeEnvironment.getApplication()
        val settings = ImageView(context)
        val camera = ImageView(context)
        val close = ImageView(context)
        ViewVisibilityRunnable(settings, null, camera, close, 1).run()
        listOf(settings, camera, close).forEach { assertEquals(View.GONE, it.visibility) }

        // Hidden already (the user closed them first): the pending hide leaves the others alone.
        camera.visibility = View.VISIBLE
        ViewVisibilityRunnable(settings, null, camera, close, 1).run()
        assertEquals(View.VISIBLE, camera.visibility)
    }

    @Test
    fun aSubscriberCountIsKeptUntilAFetchSucceeds() {
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        fun deliver(result: DataResult<Any>) {
            YouTubeCountResultHandler(service, null).invoke(result, null)
        }
        deliver(DataResult.Success(1200))
        assertEquals(1200, service.subscriberCount)
        deliver(DataResult.Error("quota"))
        assertEquals(1200, service.subscriberCount)
    }

    @Test
    fun aBanRequestTellsWhoWasBannedOrWhyItFailed() {
        val service = Robolectric.buildService(TwitchService::class.java).create().get()
        val viewer = LiveChatModel(userName = "spammer")
        BanUserResultHandler(service, viewer, null).invoke(DataResult.Success(true), null)
        assertEquals("spammer was banned from the chat", ShadowToast.getTextOfLatestToast())
        BanUserResultHandler(service, viewer, null).invoke(DataResult.Error(), null)
        assertEquals("ban user failed", ShadowToast.getTextOfLatestToast())
    }
}
