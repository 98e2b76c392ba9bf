package com.dalnetix.lily.live.services

import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import app.account.KickRepository
import app.binding.InputStreamLiveVideoDialogBinding
import app.garvavex.SetupIntentHelper
import app.kick.ApiResult
import app.kick.Failure
import app.kick.KickCategoryPicker
import app.kick.KickStreamInfo
import app.kick.KickStreamType
import app.kick.NetworkFailure
import app.kick.NotSignedIn
import app.kick.RateLimited
import app.kick.Success
import app.live.dialog2.InputStreamLiveVideoBindingInflater
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The screen live to Kick (SERVER KICK_SERVER). Going live first asks Kick for the channel's ingest
 * (KickTitleLoader.loadStreamInfo); then the stream info form shows over the game (the title, filled from the
 * channel when empty, and the category and tags: KickTitleLoader.loadTitle), whose OK saves them on the channel
 * and goes out to the ingest.
 */
open class KickService : LiveStreamService() {
    override val platform: String
        get() = "kick"

    private val repository: KickRepository by lazy {
        val component = (application as Application).component
        KickRepository(component.sessionStore.get(), component.adSession.get(), component.tokenRepository.get(), component.apiClient.get())
    }

    /** The Kick account's API client. */
    open fun kickRepository(): KickRepository = repository

    /** The channel's ingest, once Kick gave it; null before. */
    var kickStreamInfo: KickStreamInfo? = null

    private var form: InputStreamLiveVideoDialogBinding? = null
    private var picker: KickCategoryPicker? = null

    /** The stream info form (title, category and tags), made on first use. */
    fun binding(): InputStreamLiveVideoDialogBinding =
        form ?: InputStreamLiveVideoBindingInflater(LayoutInflater.from(ContextThemeWrapper(this, R.style.Theme_LilyLive)), null, false)
            .also { form = it }

    /** The form's category and tags picker. */
    fun streamInfoPanel(): KickCategoryPicker =
        picker ?: KickCategoryPicker(binding().twitchMetaBinding, lifecycleScope, KickStreamType.GAME, kickRepository(), ::handleError)
            .also {
                it.tagsController.initialize()
                picker = it
            }

    /** The game live set-up's title and description (its picks on the start intent) fill the form. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SetupIntentHelper.getSetupData(intent)?.let { setup ->
            if (setup.title.isNotBlank()) binding().edtTitle.setText(setup.title)
            setup.description?.let { binding().edtDescription.setText(it) }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /** Going live: the ingest comes first, then the stream info form; the live goes out from its OK. */
    override fun startStreaming() {
        if (kickStreamInfo == null) {
            if (isCapturing() && !isLive) lifecycleScope.launch { KickTitleLoader(this@KickService).loadStreamInfo() }
            return
        }
        super.startStreaming()
        kickStreamInfo?.let { publishLive(listOf("${if (it.secure) "rtmps" else "rtmp"}://${it.host}:${it.port}/${it.appName}/${it.streamKey}")) }
    }

    /** Shows the stream info form over the game, with the channel's title, category and tags filled in. */
    fun showStreamInfo() {
        val form = binding()
        streamInfoPanel()
        form.btnCancel.setOnClickListener { hideStreamInfo() }
        form.btnOk.setOnClickListener { saveStreamInfo() }
        attachStreamInfoForm(form.root)
        lifecycleScope.launch { KickTitleLoader(this@KickService).loadTitle() }
    }

    fun hideStreamInfo() {
        form?.root?.let { if (it.isAttachedToWindow) overlayWindowManager().removeViewImmediate(it) }
    }

    /** The form's OK: the title, category and tags go to the channel, then the live goes out. */
    private fun saveStreamInfo() {
        val form = binding()
        val panel = streamInfoPanel()
        panel.tagsController.addTagFromInput()
        val title = form.edtTitle.text?.toString().orEmpty()
        val categoryId = panel.getMinChars()
        val tags = panel.tagsController.selectedTags
        form.btnOk.isEnabled = false
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) { kickRepository().updateChannel(title, categoryId, tags) }
            form.btnOk.isEnabled = true
            if (saved is Success<*>) {
                hideStreamInfo()
                startConnection()
            } else {
                handleError(saved)
            }
        }
    }

    /** Tells why Kick refused, as the Kick camera screen words it. */
    fun handleError(result: ApiResult) {
        val message = when (result) {
            is NotSignedIn -> R.string.kick_relogin_needed
            is Failure -> R.string.kick_stream_key_scope
            is RateLimited -> R.string.kick_rate_limited
            is NetworkFailure -> R.string.check_network
            else -> R.string.kick_stream_key_failed
        }
        sendMessage(getString(message))
    }

    /** The live can't go out: it stays off the air (the menu's go-live tries again). */
    fun finishStream() {
        kickStreamInfo = null
        stopConnection()
    }

    override fun onDestroy() {
        hideStreamInfo()
        super.onDestroy()
    }
}
