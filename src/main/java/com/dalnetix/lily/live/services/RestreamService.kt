package com.dalnetix.lily.live.services

import android.content.Intent
import android.view.View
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
    }

    /** Kind 2: ends the live. */
    fun endRestream() {
        restreamUrl = null
        super.stopConnection()
    }

    fun showLoading() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }
}
