package com.dalnetix.lily.live.services

import android.app.ActivityManager
import android.content.Context
import com.dalnetix.lily.live.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OverlayRefreshCoroutineTest {

    private fun service(): LiveStreamService = Robolectric.buildService(LiveStreamService::class.java).create().get()

    @Test
    fun theLostCaptureMessageShowsOnlyWhileTheServiceIsUpAndNotStopping() = runBlocking {
        val service = service()
        OverlayRefreshCoroutine(service, 2, R.string.live_service_running).invoke(this)
        assertEquals(service.getString(R.string.live_service_running), ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        service.stopWithReason("user")
        OverlayRefreshCoroutine(service, 2, R.string.live_service_running).invoke(this)
        assertNull(ShadowToast.getLatestToast())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theMemoryWatchStopsTheServiceBelowTwiceTheSystemThreshold() = runBlocking {
        val service = service()
        val info = ActivityManager.MemoryInfo().apply {
            availMem = 300L * 1048576L
            threshold = 200L * 1048576L
            lowMemory = false
        }
        shadowOf(service.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setMemoryInfo(info)
        val watch = launch { OverlayRefreshCoroutine(service, 3, 0).invoke(this) }
        delay(3_300)
        watch.cancel()
        assertTrue(shadowOf(service).isStoppedBySelf)
        assertFalse(service.canShowMessages())
    }
}
