package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LiveStreamServiceTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()


    private fun start(cls: Class<out LiveStreamService>, code: Int, data: Intent?): LiveStreamService {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", code)
        if (data != null) intent.putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        val service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return service
    }

    @Test
    fun aGrantedCaptureGoesForegroundAndStartsTheLive() {
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data)
        assertEquals("YOUTUBE_SERVER", service.serverType)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertSame(service, LiveStreamService.instanceRef?.get())
        assertTrue(service.isCapturing())
        assertTrue(service.isLive)
        assertEquals("youtube", service.platform)

        // Stopping the service ends the live and lets go of the projection and of the instance.
        service.onDestroy()
        assertFalse(service.isLive)
        assertNull(service.mediaProjection)
        assertNull(LiveStreamService.instanceRef)
    }

    /** Going live reads the channel's subscriber count with the streaming account's client (YouTubeChatCoroutine kind 1). */
    @Test
    fun goingLiveOnYouTubeReadsTheChannelsSubscriberCount() {
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data) as YouTubeService
        val urls = java.util.concurrent.LinkedBlockingQueue<String>()
        val transport = object : com.google.api.client.testing.http.MockHttpTransport() {
            override fun buildRequest(method: String, url: String): com.google.api.client.testing.http.MockLowLevelHttpRequest {
                urls.add(url.substringAfter("/youtube/v3/"))
                return com.google.api.client.testing.http.MockLowLevelHttpRequest(url).setResponse(
                    com.google.api.client.testing.http.MockLowLevelHttpResponse().setContentType("application/json")
                        .setContent("{\"items\":[{\"statistics\":{\"subscriberCount\":\"1200\"}}]}"))
            }
        }
        service.stopConnection()
        service.youTube = com.google.api.services.youtube.YouTube.Builder(transport,
            com.google.api.client.json.gson.GsonFactory.getDefaultInstance(), null).build()
        service.startConnection()
        repeat(50) {
            if (service.subscriberCount != 0) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(1200, service.subscriberCount)
        assertTrue(urls.poll()!!.let { it.startsWith("channels?") && "mine=true" in it })
    }

    /** Ended and started again on the same service, the second live counts its own viewers and chat. */
    @Test
    fun aSecondLiveCountsItsOwnPeakViewersAndChat() {
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data)
        service.showViewerCount(40)
        service.chatMessages.value = listOf(com.dalnetix.lily.live.model.LiveChatModel("ana", null, "hi", "YOUTUBE_SERVER"))
        service.stopConnection()
        service.startConnection()
        assertTrue(service.isLive)
        assertEquals(0, service.peakViewers)
        assertTrue(service.chatMessages.value.isEmpty())
    }

    @Test
    fun aDeniedOrMissingCaptureResultStartsNothing() {
        val denied = start(TwitchService::class.java, Activity.RESULT_CANCELED, Intent())
        assertTrue(denied.isRunning)
        assertEquals(Activity.RESULT_CANCELED, denied.mediaProjectionCode)
        assertFalse(denied.isCapturing())
        assertFalse(denied.isLive)

        val missing = start(KickService::class.java, Activity.RESULT_OK, null)
        assertNull(missing.mediaProjectionData)
        assertFalse(missing.isLive)
    }

    @Test
    fun theDelayedStepBringsTheHiddenControlsBackAndTheDashboardShowsOverOtherApps() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data)
        service.hideOverlays()
        service.overlay().handler.postDelayed(DashboardActionRunnable(service, 3), 500L)
        assertEquals(android.view.View.GONE, service.bubble!!.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(android.view.View.VISIBLE, service.bubble!!.visibility)

        service.overlay().show(null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.overlay().isShowing())
        // A tap beside its pages hides it; the window stays for the next show; the stopped service
        // removes it.
        val dashboard = service.overlay()
        dashboard.rootView.performClick()
        assertFalse(dashboard.isShowing())
        assertTrue(dashboard.rootView.isAttachedToWindow)
        service.onDestroy()
        assertFalse(dashboard.rootView.isAttachedToWindow)
    }

    @Test
    fun theFloatingMenuShowsOverOtherAppsAndItsButtonsRunTheLive() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data)
        val menu = service.menu as FloatingMenuController
        val binding = menu.getBinding()
        val bubble = service.bubble!!
        assertTrue(bubble.isAttachedToWindow)
        val liveBadge = bubble.findViewById<android.view.View>(com.dalnetix.lily.live.R.id.groupLive)!!
        assertEquals(android.view.View.VISIBLE, liveBadge.visibility)
        service.showViewerCount(7)
        assertEquals("7", bubble.findViewById<android.widget.TextView>(com.dalnetix.lily.live.R.id.tvViewerChip)!!.text.toString())
        assertFalse(binding.root.isAttachedToWindow)

        // A drag moves the bubble; a tap on it opens the menu in its place.
        val params = bubble.layoutParams as android.view.WindowManager.LayoutParams
        val startY = params.y
        fun touch(action: Int, x: Float, y: Float) =
            bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, x, y, 0))
        touch(android.view.MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(android.view.MotionEvent.ACTION_MOVE, 210f, 310f)
        touch(android.view.MotionEvent.ACTION_UP, 210f, 310f)
        assertEquals(200, params.x)
        assertEquals(startY + 300, params.y)
        assertEquals(android.view.View.VISIBLE, bubble.visibility)
        touch(android.view.MotionEvent.ACTION_DOWN, 210f, 310f)
        touch(android.view.MotionEvent.ACTION_UP, 210f, 310f)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, bubble.visibility)
        assertTrue(binding.root.isAttachedToWindow)
        assertTrue(menu.menuVisible)
        assertEquals(com.dalnetix.lily.live.R.drawable.ic_chat, menu.currentIcon)

        // The record button ends the live and closes the menu; the mic button mutes the live.
        // (The buttons take one click a second: the clock moves on first.)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        binding.button5.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(service.isLive)
        assertEquals(android.view.View.GONE, liveBadge.visibility)
        assertFalse(menu.menuVisible)
        assertEquals(android.view.View.VISIBLE, bubble.visibility)
        assertEquals(com.dalnetix.lily.live.R.drawable.ic_settings, menu.currentIcon)
        binding.button3.performClick()
        assertTrue(service.micMuted)

        // A screen opened from the live is not covered by the floating controls.
        service.hideOverlays()
        assertEquals(android.view.View.GONE, bubble.visibility)

        service.onDestroy()
        assertFalse(binding.root.isAttachedToWindow)
        assertFalse(bubble.isAttachedToWindow)
    }

    @Test
    fun theGameMenuTypeOfTheTabBarShowsTheFoldingBarWhoseItemsRunTheLive() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val app = RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application
        (app.component.sharedPrefsStore.get() as app.streaming.SettingsStore).prefs.edit().putInt("KEY_GAME_MENU_TYPE", 3).commit()
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data)
        val bar = service.menu as LiveServiceHost

        // A tap on the bubble opens the bar in its place; its mic item mutes the live and folds it.
        service.openMenu()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(android.view.View.GONE, service.bubble!!.visibility)
        bar.micButton!!.performClick()
        assertTrue(service.micMuted)
        assertEquals(android.view.View.VISIBLE, service.bubble!!.visibility)

        // Its start/stop item ends the live; its chat item opens the dashboard.
        service.openMenu()
        bar.startStopButton!!.performClick()
        assertFalse(service.isLive)
        service.openMenu()
        bar.chatSettingButton!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.overlay().isShowing())
        // A screen opened from the live folds the open bar and hides the bubble with it.
        service.openMenu()
        service.hideOverlays()
        assertFalse(service.overlay().isShowing())
        assertEquals(android.view.View.GONE, service.bubble!!.visibility)
        service.onDestroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theSystemsStopOfTheCaptureIsToldAndAHiddenCaptureShowsTheBreakScreen() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data)
        val callback = MediaProjectionCallback(service, 0)
        val app = RuntimeEnvironment.getApplication()

        // The captured app is hidden while live: the break screen covers it until it comes back.
        callback.onCapturedContentVisibilityChanged(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.liveSession!!.isBrb)
        assertEquals(app.getString(com.dalnetix.lily.live.R.string.game_live_capture_hidden_brb),
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // The bubble's timer takes the break look while the break screen is up.
        val timer = service.bubble!!.findViewById<android.widget.ImageView>(com.dalnetix.lily.live.R.id.bgTimer)!!
        assertNotNull(timer.drawable)
        callback.onCapturedContentVisibilityChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(service.liveSession!!.isBrb)
        assertNull(timer.drawable)

        // The system stops the capture: the error count starts anew and the user is told.
        service.errorCount = 2
        callback.onStop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, service.errorCount)
        assertEquals(app.getString(com.dalnetix.lily.live.R.string.live_video_lost),
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        service.onDestroy()
    }

    @Test
    fun theBubblesMicBusyLabelShowsWhileAnotherAppRecords() {
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data)
        val label = service.bubble!!.findViewById<android.view.View>(com.dalnetix.lily.live.R.id.tvMicBusy)!!
        assertEquals(android.view.View.GONE, label.visibility)
        val audio = shadowOf(service.getSystemService(android.content.Context.AUDIO_SERVICE) as android.media.AudioManager)
        audio.setActiveRecordingConfigurations(listOf(audio.createActiveRecordingConfiguration(1, android.media.MediaRecorder.AudioSource.MIC, "other.app")), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.VISIBLE, label.visibility)
        audio.setActiveRecordingConfigurations(emptyList(), true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.view.View.GONE, label.visibility)
        service.onDestroy()
    }

    @Test
    fun theOverlaysPagesSwitchHidesAndShowsAnOverlay() {
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val service = start(YouTubeService::class.java, Activity.RESULT_OK, data)
        val root = android.view.View(service)
        service.items.add(OverlayItem(root, "logo", null))
        service.setOverlayShown(root, false)
        assertTrue(root in service.overlayController().state.hiddenItems)
        service.setOverlayShown(root, true)
        assertFalse(root in service.overlayController().state.hiddenItems)
        service.onDestroy()
    }
}
