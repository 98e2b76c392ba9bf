package com.dalnetix.lily.live.services

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.InputStreamLiveVideoDialogBinding
import app.garvavex.SetupIntentHelper
import app.live.stream.FacebookLiveApi
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.FacebookStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.io.File

/**
 * The screen live to Facebook (SERVER FACEBOOK_SERVER). Going live shows the stream info form over
 * the game (the set-up's title and description); its OK makes the Facebook live video
 * (FacebookBroadcastTask, with the set-up's privacy and cover), and the live goes out to its ingest.
 */
open class FacebookService : ServiceComponentBase(0) {
    override val platform: String
        get() = "facebook"

    /** The Facebook Graph client, set by ServiceComponentBase. */
    @JvmField
    var facebookApi: FacebookLiveApi? = null

    fun facebookRepository(): FacebookLiveApi = facebookApi!!

    /** The live video the live goes out to, once Facebook made it; null off the air. */
    var facebookStream: FacebookStream? = null

    /** Facebook's privacy choices, as the game live set-up lists them. */
    val privacyOptions: List<String> by lazy { resources.getStringArray(R.array.privacy_status_facebook).toList() }

    /** The privacy the live video is made with: the set-up's pick, "Public" without one. */
    var selectedPrivacy: String = "Public"

    /** The live's cover from the game live set-up, if one was picked. */
    var thumbnail: File? = null

    private var form: InputStreamLiveVideoDialogBinding? = null

    /** The stream info form (title, description), made on first use. */
    fun binding(): InputStreamLiveVideoDialogBinding = form ?: newStreamInfoForm().also { form = it }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SetupIntentHelper.getSetupData(intent)?.let { setup ->
            binding().edtTitle.setText(setup.title)
            setup.description?.let { binding().edtDescription.setText(it) }
            thumbnail = setup.cover?.let(::File)?.takeIf { it.isFile }
            setup.privacyIndex?.let { index -> privacyOptions.getOrNull(index)?.let { selectedPrivacy = it } }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /** Going live: the live video comes first (the stream info form's OK), then the live goes out to it. */
    override fun startStreaming() {
        if (facebookStream == null) {
            if (isCapturing() && !isLive) showStreamInfoForm(binding(), ::onStreamInfoOk)
            return
        }
        super.startStreaming()
        // As the first-commit status step has it, the viewer count is followed unless the live is "Only me".
        if (isLive && selectedPrivacy != "Only me") startViewerCount()
    }

    /** The viewer count's polling while the live is on the air. */
    var countsJob: Job? = null

    /** Shows the live video's viewer count (Graph live_views) every 30 s while live, through FacebookCountLambda. */
    fun startViewerCount() {
        val liveVideoId = facebookStream?.id ?: return
        countsJob?.cancel()
        @Suppress("UNCHECKED_CAST")
        val onCount = FacebookCountLambda(this, null) as suspend (DataResult<*>) -> Unit
        countsJob = lifecycleScope.launch {
            while (isActive && isLive) {
                delay(30_000L)
                facebookRepository().viewerCount(liveVideoId).flowOn(Dispatchers.IO).collect { onCount(it) }
            }
        }
    }

    /** The form's OK: a title is needed; with one, Facebook makes the live video. */
    private fun onStreamInfoOk() {
        val form = binding()
        if (form.edtTitle.text.toString().trim().isEmpty()) {
            sendMessage(getString(R.string.please_input_title))
            return
        }
        showLoading()
        lifecycleScope.launch(block = FacebookBroadcastTask(this, form.edtTitle.text.toString(), form.edtDescription.text.toString(), thumbnail))
    }

    /** Facebook's answer to the live video's making: the live goes out to its ingest, or the user is told why not. */
    fun onLiveVideo(result: DataResult<*>) {
        hideLoading()
        val video = (result as? DataResult.Success<*>)?.value as? FacebookLiveModel
        val ingest = video?.secureStreamUrl ?: video?.streamUrl
        if (video == null || ingest == null) {
            sendMessage((result as? DataResult.Error)?.message ?: getString(R.string.check_network))
            return
        }
        facebookStream = FacebookStream(id = video.id, streamUrl = ingest)
        hideStreamInfoForm(form)
        startConnection()
    }

    override fun stopConnection() {
        countsJob?.cancel()
        countsJob = null
        facebookStream = null
        super.stopConnection()
    }

    override fun onDestroy() {
        hideStreamInfoForm(form)
        super.onDestroy()
    }

    fun showLoading() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }
}
