package com.dalnetix.lily.live.services

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/** The YouTube game live's chat overlay as its live-status step shows and hides it (kind 1). */
@RunWith(RobolectricTestRunner::class)
class LiveChatVisibilityCoroutineTest {
    private fun run(service: YouTubeService, show: Boolean) {
        LiveChatVisibilityCoroutine(service, show, null, 1).invoke(null, Continuation<Any?>(EmptyCoroutineContext) {})
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun hidingTakesTheOverlayDownStopsItsListAndClearsTheUnseenCount() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        run(service, true)
        val overlay = service.requireChatOverlay()
        assertTrue(overlay.root.isAttachedToWindow)

        service.chatCounter.count = 3
        val list = service.chatFetcher!!
        run(service, false)
        assertFalse(overlay.root.isAttachedToWindow)
        assertNull(service.chatOverlay)
        assertTrue(list.isCancelled)
        assertEquals(0, service.chatCounter.count)
    }
}
