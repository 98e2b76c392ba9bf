package com.dalnetix.lily.live.services

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.InputStreamLiveVideoDialogBinding
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.VideoInfo
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.skydoves.powerspinner.PowerSpinnerView
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import androidx.lifecycle.lifecycleScope
import app.garvavex.SetupData
import app.garvavex.SetupIntentHelper
import app.live.stream.FacebookLiveApi
import app.live.stream.ViewCounts
import app.live.stream.fetchComments
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.LiveChatModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The screen live to Facebook (SERVER FACEBOOK_SERVER). Signed in to Facebook, going live first creates
 * the live video from the game live set-up's title, description, privacy and cover; while live its
 * comments are listed on the dashboard.
 */
open class FacebookService : ServiceComponentBase(0) {
    override val platform: String
        get() = "facebook"

    /** The Facebook Graph client, set by ServiceComponentBase. */
    @JvmField
    var facebookApi: FacebookLiveApi? = null

    /** The game live set-up's picks, from the start intent; null when the set-up did not run. */
    var setupData: SetupData? = null

    /** The live video the live goes out on, once Facebook created it; null before. */
    var facebookStream: FacebookLiveModel? = null

    /** The live video's privacy as the set-up lists it ("Public", "Friends", "Only me"); null before it is made. */
    var privacy: String? = null

    /** The loop that lists the live video's comments while live (pollStreamStatus starts it). */
    var commentsJob: Job? = null

    /** The loop that polls the live video's viewer count while live (pollStreamStatus starts it). */
    var countsJob: Job? = null

    /** The wait for Facebook to report the live video LIVE (pollStreamStatus), before its polls start. */
    private var statusJob: Job? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SetupIntentHelper.getSetupData(intent)?.let { setupData = it }
        return super.onStartCommand(intent, flags, startId)
    }

    /** Going live: signed in, the live video comes first (createLiveVideo), then the live and its comments. */
    override fun startStreaming() {
        if (facebookStream == null && signedIn()) {
            if (isCapturing() && !isLive) lifecycleScope.launch { createLiveVideo() }
            return
        }
        super.startStreaming()
        facebookStream?.let { publishLive(listOfNotNull(it.secureStreamUrl ?: it.streamUrl)) }
        if (isLive) startComments()
    }

    /** Creates the live video (the set-up's title, or the default one, description, privacy and cover); the live follows. */
    suspend fun createLiveVideo() {
        val setup = setupData
        val title = setup?.title?.ifBlank { null } ?: getString(R.string.broadcast_title)
        // The set-up lists Facebook's privacy by its labels; Graph takes their values.
        val label = resources.getStringArray(R.array.privacy_status_facebook).getOrNull(setup?.privacyIndex ?: 0)
        this.privacy = label
        liveVideoRequest(title, setup?.description.orEmpty(), facebookGraphPrivacy(label), setup?.cover?.let(::File)).collect { result ->
            when (result) {
                is DataResult.Success<*> -> {
                    facebookStream = result.value as FacebookLiveModel
                    currentStream = facebookStream?.let { live ->
                        FacebookStream(id = live.id, streamUrl = live.secureStreamUrl ?: live.streamUrl, videoId = facebookApi?.takeIf { it.isLoggedIn }
                            ?.let { withContext(Dispatchers.IO) { MultiCameraLiveActivity.videoIdOf(it, live.id) } })
                    }
                    startConnection()
                }
                is DataResult.Error -> sendMessage(result.message ?: getString(R.string.check_network))
                else -> Unit
            }
        }
    }

    /**
     * Once Facebook reports the live video LIVE (the first commit's pollStreamStatus, at most ten checks 5 s apart;
     * else the stream stops), its new comments are listed on the dashboard and its viewer count shown, 30 s after
     * and every 30 s on. An "Only me" live polls no count, and on a personal profile no comments either.
     */
    fun startComments() {
        if (facebookStream?.id == null) return
        stopPolls()
        statusJob = lifecycleScope.launch { pollStreamStatus(this@FacebookService, this) }
    }

    private fun stopPolls() {
        statusJob?.cancel()
        statusJob = null
        commentsJob?.cancel()
        commentsJob = null
        countsJob?.cancel()
        countsJob = null
    }

    /** The live video's comments as Facebook gave them: those not listed yet go on the dashboard's chat. */
    fun onMessagesLoaded(comments: List<LiveChatModel>) = onChatMessages(comments)

    override fun stopConnection() {
        // The first commit's end step (FacebookBroadcastCoroutine kind 0): once the stream closed, the live video is
        // ended on Facebook and its video's details read (LiveVideoStatusCollector); it reads the ids before they go below.
        if (isLive && currentStream != null && facebookApi?.isLoggedIn == true) {
            lifecycleScope.launch(start = CoroutineStart.UNDISPATCHED) { FacebookBroadcastCoroutine(this@FacebookService)(this) }
        }
        stopPolls()
        facebookStream = null
        currentStream = null
        super.stopConnection()
    }

    // The first commit's Facebook live body (FacebookBroadcastCoroutine): the live's end (kind 0), a live video's update (kind 1).

    /** The live video the live goes out on with its video (Graph `video`), for the end step; null off the air. */
    var currentStream: FacebookStream? = null

    fun facebookRepository(): FacebookLiveApi = facebookApi!!

    /** The live's stream: ready once no track of it still sends, so Facebook has seen the stream close before its live video ends. */
    inner class StreamController {
        fun isReady(): Boolean = tracks.isEmpty()
    }

    fun streamController() = StreamController()

    /** The privacy labels the set-up lists ("Public", "Friends", "Only me"). */
    val privacyOptions: List<String>? get() = resources.getStringArray(R.array.privacy_status_facebook).toList()

    /** The picked privacy's label. */
    var selectedPrivacy: String?
        get() = privacy
        set(value) {
            privacy = value
        }

    /** The live video's cover from the game live set-up; null without one. */
    val thumbnail: File? get() = setupData?.cover?.let(::File)?.takeIf { it.isFile }

    /** The cover is the image the live video's upload takes. */
    override val recordedFile: File? get() = thumbnail

    private var settingsForm: InputStreamLiveVideoDialogBinding? = null

    /** The live video's settings form (its privacy spinner). */
    fun settingsBinding(): InputStreamLiveVideoDialogBinding = settingsForm ?: newStreamInfoForm().also { settingsForm = it }

    fun showProgress() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE
    }

    fun hideProgress() {
        bubble?.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }

    /** The ended live's video (the end step's answer): the end window's share button shares its link. */
    fun onVideoInfo(info: VideoInfo) {
        val url = info.urlLink ?: return
        val button = endStreamBinding?.btnShareReplay ?: return
        button.visibility = View.VISIBLE
        button.setOnClickListener { ToastHelper.shareLink(this, url) }
    }

    override fun onDestroy() {
        hideStreamInfoForm(settingsForm)
        super.onDestroy()
    }

    // Facebook's sign-in and calls, through the Graph client.

    open fun signedIn(): Boolean = facebookApi?.isLoggedIn == true

    open fun liveVideoRequest(title: String, description: String, privacy: String, cover: File?): Flow<*> =
        facebookApi!!.createLiveBroadcast(title, description, privacy, cover)

    /** The live video's status as Facebook reports it (Graph's status: "LIVE" once on the air). */
    open suspend fun liveStatusRequest(liveVideoId: String): DataResult<*> =
        withContext(Dispatchers.IO) { facebookApi!!.getBroadcastStatus(liveVideoId) }

    open fun commentsRequest(liveVideoId: String): Flow<*> = facebookApi!!.fetchComments(liveVideoId)

    /** The live video's viewer count (its live views) as a number. */
    open fun countsRequest(liveVideoId: String): Flow<*> = facebookApi!!.getBroadcastDetails(liveVideoId)
        .map { result -> if (result is DataResult.Success<*>) DataResult.Success((result.value as ViewCounts).liveView) else result }
}

/** The settings form's privacy spinner. */
val InputStreamLiveVideoDialogBinding.privacySpinner: PowerSpinnerView get() = spPrivacy

/** The live video's end (FacebookEndLiveFlow): it is ended on Facebook and its video's details read (a VideoInfo). */
fun FacebookLiveApi.observeLiveVideo(liveVideoId: String, videoId: String): Flow<DataResult<*>> = liveVideoStatus(liveVideoId, videoId)

/**
 * Sets the live video [liveVideoId]'s privacy (its label, [privacy]) and, with [image], the cover of its video
 * [videoId]: Success with the live video's id, else Error with Facebook's message.
 */
fun FacebookLiveApi.updateLiveVideo(videoId: String?, liveVideoId: String?, privacy: String?, image: File?): Flow<DataResult<*>> = flow {
    val params = Bundle().apply { putString("privacy", JSONObject().put("value", facebookGraphPrivacy(privacy)).toString()) }
    val error = GraphRequest(getAccessToken(), "/$liveVideoId", params, HttpMethod.POST).executeAndWait().error
    if (error != null) {
        emit(DataResult.Error(error.errorMessage))
        return@flow
    }
    if (image != null && videoId != null) FacebookLiveApi.uploadThumbnail(this@updateLiveVideo, videoId, image)
    emit(DataResult.Success(liveVideoId))
}
