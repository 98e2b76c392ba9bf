package webview.compat

import android.app.Activity
import android.net.Uri
import android.webkit.WebMessage
import android.webkit.WebView
import app.melvibex.AdViewListener
import app.mraid.MraidController
import java.lang.reflect.InvocationHandler
import java.util.concurrent.Callable
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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

    /** A message posted by the page reaches the listener as its text, with the reply proxy the sender keeps (one peer per sender). */
    @Test
    fun postedMessageReachesTheListenerWithTheSendersReplyProxy() {
        val message = object : WebMessageBoundaryInterface {
            override fun getData() = "{\"event\":\"ready\"}"
            override fun getMessagePayload(): InvocationHandler? = null
            override fun getPorts(): Array<InvocationHandler> = emptyArray()
            override fun getSupportedFeatures(): Array<String> = emptyArray()
        }
        var peer: Any? = null
        val reply = object : JsReplyProxyBoundaryInterface {
            override fun postMessage(text: String) {}
            override fun postMessageWithPayload(payload: InvocationHandler) {}
            override fun getOrCreatePeer(create: Callable<Any>): Any = peer ?: create.call().also { peer = it }
        }
        val received = mutableListOf<Pair<WebMessage, WebViewBase>>()
        val adapter = WebMessageListenerAdapter()
        adapter.handler = WebMessageHandler { _, msg, _, _, proxy -> received.add(msg to proxy) }
        val view = WebView(Robolectric.buildActivity(Activity::class.java).setup().get())
        repeat(2) {
            adapter.onPostMessage(view, BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(message),
                Uri.parse("https://ads.example"), true, BoundaryInterfaceReflectionUtil.createInvocationHandlerFor(reply))
        }
        assertEquals("{\"event\":\"ready\"}", received[0].first.data)
        assertSame(peer, received[0].second)
        assertSame(received[0].second, received[1].second)
    }
}
