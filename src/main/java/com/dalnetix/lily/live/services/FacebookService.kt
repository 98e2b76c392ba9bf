package com.dalnetix.lily.live.services

import android.content.Intent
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
        stopPolls()
        facebookStream = null
        super.stopConnection()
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
