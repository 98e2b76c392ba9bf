package com.dalnetix.lily.live.services

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import app.binding.ChatLayoutBinding
import app.live.stream.WebchatUrlCollector
import app.views.ViewUtils2
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import androidx.lifecycle.lifecycleScope
import app.restream.LiveStreamRepository
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The screen live through Restream (SERVER RESTREAM_SERVER). At its start the signed-in Restream account is
 * checked (RestreamStartCoroutine2 kind 1); going live asks Restream for the account's ingest and stream key
 * (kind 0, RestreamStartCoroutine, RestreamSuspendLambda) and streams there (startRestream); ending it is kind 2.
 */
open class RestreamService : LiveStreamService() {
    override val platform: String
        get() = "restream"

    /** The Restream account's API client. */
    val restreamRepository: LiveStreamRepository by lazy {
        val component = (application as Application).component
        LiveStreamRepository(component.sessionStore.get(), component.adSession.get(), component.sharedPrefsStore.get())
    }

    /** The RTMP address the live goes out to ("rtmp://host/app/key"), once Restream gave it; null off the air. */
    var restreamUrl: String? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val result = super.onStartCommand(intent, flags, startId)
        launchStep(1)
        return result
    }

    private fun launchStep(kind: Int) {
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = RestreamStartCoroutine2(this, null, kind) as suspend CoroutineScope.() -> Unit)
    }

    /** Going live: Restream's address comes first (startStreams), then the live itself (startRestream). */
    override fun startStreaming() {
        if (restreamUrl == null) {
            if (isCapturing() && !isLive) launchStep(0)
            return
        }
        super.startStreaming()
        restreamUrl?.let { publishLive(listOf(it)) }
    }

    override fun stopConnection() {
        launchStep(2)
    }

    /** Kind 1: the account check begins; the bubble shows it loads until RestreamSignInResultLambda ends it. */
    fun beginRestream() {
        showLoading()
    }

    /** Kind 0: asks Restream for the account's RTMP address (RestreamStartCoroutine kind 0). */
    fun startStreams() {
        showLoading()
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = RestreamStartCoroutine(this, null, 0) as suspend CoroutineScope.() -> Unit)
    }

    /** Goes live to the address Restream gave ([url] is the server, [key] the stream key). */
    fun startRestream(url: String, key: String, username: String?, port: Int, rtmps: Boolean) {
        hideLoading()
        restreamUrl = "$url/$key"
        startConnection()
        if (isLive) loadWebChat()
    }

    /** Kind 2: ends the live. */
    fun endRestream() {
        restreamUrl = null
        closeWebChat()
        super.stopConnection()
    }

    fun showLoading() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }

    // Restream's web chat (WebChatLoader): the account's chat page in a window of its own over the game.

    /** The web chat's window (layout chat_screen_view_layout, whose list WebChatLoader swaps for the chat page). */
    private var webChatBinding: ChatLayoutBinding? = null

    fun getBinding(): ChatLayoutBinding = webChatBinding ?: ChatLayoutBinding.inflate(this).also { webChatBinding = it }

    /** The chat page's view, once WebChatLoader made it. */
    var webChatView: WebView? = null

    fun getOverlayWindowType(): Int = overlayWindowType()

    fun getWindowManager(): WindowManager = overlayWindowManager()

    /** The floating menu, whose chat button shows the chat is on (onResume). */
    val dashOverlay: DashOverlay? get() = menu

    /** Whether the live's chat is Restream's web chat (its window shows over the game). */
    var webChatModeOn = false

    fun setWebChatMode(on: Boolean) {
        webChatModeOn = on
        webChatBinding?.root?.let { if (on) ViewUtils2.show(it) else ViewUtils2.hide(it) }
    }

    /** The window's show-chat button folds the chat page away (leaving its bar) or brings it back. */
    fun toggleWebChat() {
        val page = webChatView ?: return
        page.visibility = if (page.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        updateChatButton()
    }

    /** The show-chat button says whether the chat page shows. */
    fun updateChatButton() {
        val shown = webChatView?.visibility == View.VISIBLE
        getBinding().ivShowChat.setImageResource(if (shown) R.drawable.ic_chat else R.drawable.ic_disable_chat)
    }

    /** The dashboard shows the chat's new state. */
    fun refreshControls() = overlay().scheduleRefresh()

    /** Asks Restream for the account's web chat page (WebchatUrlCollector); WebChatLoader shows it, or tells the failure. */
    fun loadWebChat() {
        @Suppress("UNCHECKED_CAST")
        val show = WebChatLoader(this, null) as suspend (DataResult<*>) -> Unit
        lifecycleScope.launch { flow<DataResult<String>> { WebchatUrlCollector(restreamRepository)(this) }.flowOn(Dispatchers.IO).collect { show(it) } }
    }

    /** Asks for the web chat's page again every 60 s while live (Restream's page links expire); the shown window reloads it. */
    private var chatPolling: Job? = null

    fun startChatPolling() {
        chatPolling?.cancel()
        chatPolling = lifecycleScope.launch {
            while (isActive && isLive) {
                delay(60_000L)
                loadWebChat()
            }
        }
    }

    /** The live ended: the web chat's window goes. */
    fun closeWebChat() {
        chatPolling?.cancel()
        chatPolling = null
        setWebChatMode(false)
        webChatBinding?.root?.let { if (it.isAttachedToWindow) overlayWindowManager().removeViewImmediate(it) }
        webChatView?.destroy()
        webChatView = null
        webChatBinding = null
    }

    override fun onDestroy() {
        closeWebChat()
        super.onDestroy()
    }
}
