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

    @get:org.junit.Rule
    val workManager = TestWorkManager()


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
    fun aYouTubeDeleteTheClientCannotMakeKeepsTheMessageAndTellsTheUser() {
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        val message = LiveChatModel("Viewer", null, "spam", "YOUTUBE_SERVER").apply { messageId = "m1" }
        service.chatMessages.value = listOf(message)
        // No YouTube account is signed in, so the delete fails and the message stays listed.
        service.deleteMessage(message)
        val end = System.currentTimeMillis() + 20_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertEquals("YouTube not initialized", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(message), service.chatMessages.value)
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

    @Test
    fun viewerCountsFromYouTubeAndFacebookKeepTheLiveCountAndItsPeak() {
        val youtube = Robolectric.buildService(YouTubeService::class.java).create().get()
        YouTubeIntResultHandler(youtube, null).invoke(DataResult.Success(40L), null)
        YouTubeIntResultHandler(youtube, null).invoke(DataResult.Success(25), null)
        YouTubeIntResultHandler(youtube, null).invoke(DataResult.Error("quota"), null)
        assertEquals(25, youtube.viewerCount)
        assertEquals(40, youtube.peakViewers)

        val facebook = Robolectric.buildService(FacebookService::class.java).create().get()
        FacebookCountLambda(facebook, null).invoke(DataResult.Success(7), null)
        assertEquals(7, facebook.viewerCount)
    }

    @Test
    fun resizingAFloatingWindowFollowsTheFingerButNeverGoesBelowItsMinimum() {
        val service = Robolectric.buildService(ScreenStreamService::class.java).create().get()
        val window = android.widget.LinearLayout(service)
        val params = android.view.WindowManager.LayoutParams().apply { width = 300; height = 200 }
        service.overlayWindowManager().addView(window, params)
        val listener = WindowDragListener(
            window, kotlin.jvm.internal.Ref.IntRef(), kotlin.jvm.internal.Ref.IntRef(),
            kotlin.jvm.internal.Ref.FloatRef(), kotlin.jvm.internal.Ref.FloatRef(), 150, service, 100,
        )
        fun touch(action: Int, x: Float, y: Float) =
            listener.onTouch(window, android.view.MotionEvent.obtain(0L, 0L, action, x, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 100f, 100f)
        touch(android.view.MotionEvent.ACTION_MOVE, 110f, 140f)
        assertEquals(310, (window.layoutParams as android.view.WindowManager.LayoutParams).width)
        assertEquals(240, (window.layoutParams as android.view.WindowManager.LayoutParams).height)
        // No wider than the space to the screen's edge.
        touch(android.view.MotionEvent.ACTION_MOVE, 1000f, 140f)
        assertEquals(screen.ScreenInfo.screenWidth(), (window.layoutParams as android.view.WindowManager.LayoutParams).width)
        touch(android.view.MotionEvent.ACTION_MOVE, -400f, -400f)
        assertEquals(150, (window.layoutParams as android.view.WindowManager.LayoutParams).width)
        assertEquals(100, (window.layoutParams as android.view.WindowManager.LayoutParams).height)
    }

    @Test
    fun aButtonsCallbackInvokerRunsItsCallback() {
        var runs = 0
        val callback = object : kotlin.jvm.functions.Function0<Unit> {
            override fun invoke() { runs++ }
        }
        // The Twitch tab's state buttons (6, 7), the schedule chip (9) and the logged skip button (5).
        listOf(6, 7, 9, 5).forEach { CallbackInvoker(callback, it).invoke() }
        assertEquals(4, runs)
    }
}
