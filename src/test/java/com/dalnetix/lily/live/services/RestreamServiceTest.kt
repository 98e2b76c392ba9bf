package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.DataResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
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
class RestreamServiceTest {

    /** A capturing Restream service, and Restream's answer to its address request handed to RestreamSuspendLambda. */
    private fun answer(rtmp: String): RestreamService {
        val service = Robolectric.buildService(RestreamService::class.java).create().get()
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        service.createMediaProjection(Activity.RESULT_OK, data)
        service.startScreenCapture()
        RestreamSuspendLambda(service, null).invoke(DataResult.Success(rtmp), Continuation<Any?>(EmptyCoroutineContext) {})
        shadowOf(Looper.getMainLooper()).idle()
        return service
    }

    @Test
    fun theLiveGoesOutToTheAddressRestreamGave() {
        // Restream's ingest is off this machine: the live goes to the tests' RTMP server under this key.
        val address = "rtmp://live.restream.io/live/" + RtmpServer.key("re_123_abc")
        val service = answer(address)
        assertEquals(address, service.restreamUrl)
        assertTrue(service.isLive)
    }

    @Test
    fun anAddressWithoutStreamKeyAsksToTryAgain() {
        val service = answer("rtmp://live.restream.io/live")
        assertNull(service.restreamUrl)
        assertFalse(service.isLive)
        assertEquals("not found stream key , please try again", ShadowToast.getTextOfLatestToast())
    }
}
