package app.nativead

import ads3.AdError2
import io.bidmachine.AdProcessCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeLoadCallbackTest {

    private class Recorder : AdProcessCallback {
        var failure: AdError2? = null
        var loaded = false
        override fun processClosed() {}
        override fun processDestroy() {}
        override fun processExpired() {}
        override fun processFinished() {}
        override fun processLoadSuccess() {
            loaded = true
        }
        override fun processLoadFail(error: AdError2) {
            failure = error
        }
    }

    private fun ad(requireAllAssets: Boolean) = NativeAdController().apply {
        adRequest = NativeAdRequest(NativeAdRequestParameters(null).also { it.requireAllAssets = requireAllAssets })
    }

    private fun assets(complete: Boolean, ready: Boolean) = NativeAdAssets().apply {
        title = "t"; description = "d"; callToAction = "Install"; icon = "icon.png"
        image = if (complete) "image.png" else null
        this.ready = ready
    }

    @Test
    fun missingAssetsFailOnlyWhenAllAreRequiredAndReadyAssetsLoad() {
        val strict = Recorder()
        val ad = ad(requireAllAssets = true)
        NativeLoadCallback(ad, strict).onAssetsLoaded(assets(complete = false, ready = true))
        assertEquals("Native ad does not contain all required assets", strict.failure?.message)
        assertFalse(strict.loaded)
        // The images are wrapped before the check, so they stay set after the failed load.
        assertEquals("icon.png", ad.icon.url)

        // A bid payload lifts the requirement: ready assets load at once.
        val relaxed = Recorder()
        NativeLoadCallback(ad(requireAllAssets = false), relaxed).onAssetsLoaded(assets(complete = false, ready = true))
        assertTrue(relaxed.loaded)
        assertEquals(null, relaxed.failure)
    }

    @Test
    fun aFailureWhileLoadingIsReportedAsALoadFailWithItsCause() {
        val recorder = Recorder()
        // No request on the ad object: reading its parameters throws.
        NativeLoadCallback(NativeAdController(), recorder).onAssetsLoaded(assets(complete = true, ready = true))
        assertTrue(recorder.failure!!.message.startsWith("Exception loading native ad assets"))
        assertFalse(recorder.loaded)
    }
}
