package webview.compat

import android.app.Activity
import app.melvibex.AdViewListener
import app.mraid.MraidController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The MRAID web view's audio mute and listener removal go through WebViewCompat once the WebView's support library says yes. */
@RunWith(RobolectricTestRunner::class)
class WebViewCompatTest {
    private fun controller(): MraidController {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return MraidController(activity, object : AdViewListener(null) {}, 0L)
    }

    /** The host's WebView has no support-library provider: pausing leaves the audio alone, and a direct call refuses. */
    @Test
    fun pauseAsksTheSupportLibraryAndMutingRefusesWithoutIt() {
        val controller = controller()
        controller.webView.pause()
        controller.webView.resume()
        assertThrows(UnsupportedOperationException::class.java) { WebViewCompat.setAudioMuted(controller.webView, true) }
        assertThrows(UnsupportedOperationException::class.java) { WebViewCompat.removeWebMessageListener(controller.webView, "mraid") }
    }

    /** Without web message listeners, destroying the ad keeps the injected scripts' names (nothing was removed). */
    @Test
    fun destroyKeepsTheScriptsWhenListenersAreUnsupported() {
        val controller = controller()
        controller.scriptInjector.injectedScripts.add("mraidBridge")
        controller.destroy()
        assertEquals(setOf("mraidBridge"), controller.scriptInjector.injectedScripts)
    }
}
