package com.dalnetix.lily.live.activities.camera_live

import app.discover3.ClickDispatcher
import app.live.ui2.CameraActionLambda
import android.os.SystemClock
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.accountlink.FacebookViewModel
import app.binding.CameraLiveBinding
import app.di.AppComponent2
import app.live.stream.FacebookLiveApi
import app.live.stream.ViewCounts
import app.live.ui2.FacebookStreamPoller
import app.live.ui2.FacebookStreamCoroutine
import app.live.ui2.runFacebookLiveCoroutine
import com.dalnetix.lily.live.model.VideoInfo
import app.live.ui2.FacebookViewerCountHandler
import app.live.dialog2.PollResultFragment
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.CreatePollModel
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.UserModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.state.StreamStatus
import provider.ComponentProvider2

/**
 * Camera live on Facebook: a live video is created on the signed-in account (the description box gives its
 * title) and the stream goes to its secure ingest url.
 */
class FacebookCameraLiveActivity : Hilt_FacebookCameraLiveActivity() {
    private val component get() = ComponentProvider2.get(this) as AppComponent2

    val facebookRepository: FacebookLiveApi by lazy { FacebookLiveApi(component.sessionStore.get(), component.sharedPrefsStore.get()) }

    /** The live video's comments and views (FacebookStreamPoller asks it). */
    private val facebookViewModel: FacebookViewModel by lazy { ViewModelProvider(this)[FacebookViewModel::class.java] }

    fun facebookApi(): FacebookViewModel = facebookViewModel


    /** The id Facebook gave the live video's created poll (PollResultCollector keeps it). */
    var pollId: String? = null

    /** The question of the poll last sent (the result sheet's title). */
    var pollQuestion: String? = null

    /** The live video being streamed to, once created. */
    var stream: FacebookStream? = null

    /** The running live's comments poll (FacebookStreamPoller.pollVideoList); it stops with the live. */
    var chatJob: Job? = null

    /** Facebook's account is the holder's moderator role. */
    override val currentUser: UserModel? get() = component.sessionStore.get().moderatorUser

    override fun initViews() {
        super.initViews()
        getBinding<CameraLiveBinding>().btnGoLive.setOnClickListener { startLive() }
        binding.headerView.ivCreatePoll.setOnClickListener(ClickDispatcher(CameraActionLambda(this, 17), 9))
        binding.headerView.ivPollResult.setOnClickListener(ClickDispatcher(CameraActionLambda(this, 11), 9))
        lifecycleScope.launch { overlayViewModel.pollFlow.collect { sendPoll(it) } }
    }

    /** The created poll's question and votes, in the result sheet (it asks Facebook for the poll). */
    override fun showPollResult() {
        val id = pollId ?: return
        PollResultFragment().apply {
            arguments = bundleOf("POLL_ID_KEY" to id, "POLL_QUESTION_KEY" to pollQuestion)
        }.show(supportFragmentManager, "PollResultDialog")
    }

    /**
     * Puts the asked poll on the live video ten seconds after it is asked (the screen's poll step, FacebookLiveCoroutine
     * case 1); PollResultCollector shows the outcome.
     */
    fun sendPoll(model: CreatePollModel) {
        createPollModel = model
        pollQuestion = model.question
        lifecycleScope.launch { runFacebookLiveCoroutine(1) }
    }

    override fun onLiveStateChanged(state: StreamStatus) {
        super.onLiveStateChanged(state)
        applyLiveSteps(state)
    }

    /**
     * While live, the live video's comments are asked for every 15 s and shown in the chat (FacebookStreamPoller), and
     * its viewer count (its live_views) every 30 s.
     */
    override fun showLiveState() {
        super.showLiveState()
        getBinding<CameraLiveBinding>().headerView.root.visibility = View.VISIBLE
        binding.headerView.ivCreatePoll.visibility = View.VISIBLE
        setChatVisible(true)
        chatJob?.cancel()
        chatJob = lifecycleScope.launch { FacebookStreamPoller(this@FacebookCameraLiveActivity).pollVideoList(this) }
        commentJob?.cancel()
        commentJob = lifecycleScope.launch { runFacebookLiveCoroutine(2) }
        val liveVideoId = stream?.liveVideoId ?: return
        viewerCountJob?.cancel()
        viewerCountJob = lifecycleScope.launch {
            while (isActive) {
                delay(30_000L)
                val details = facebookRepository.getBroadcastDetails(liveVideoId).flowOn(Dispatchers.IO).first()
                showViewerCount(((details as? DataResult.Success)?.value as? ViewCounts)?.let { DataResult.Success(it.liveView) } ?: details)
            }
        }
    }

    /** A viewer-count answer: the count is shown and the peak kept (FacebookViewerCountHandler); an error changes nothing. */
    suspend fun showViewerCount(result: DataResult<*>) {
        @Suppress("UNCHECKED_CAST")
        (FacebookViewerCountHandler(this, null) as suspend (DataResult<*>) -> Any?)(result)
    }

    override fun prepareLiveStream() {
        if (currentUser == null) {
            Toast.makeText(this, R.string.live_sign_in_first, Toast.LENGTH_SHORT).show()
            resetLiveUi()
            return
        }
        val title = getBinding<CameraLiveBinding>().edtDescription.text.toString()
        lifecycleScope.launch {
            val created = facebookRepository.createLiveBroadcast(title, title, "EVERYONE", null).flowOn(Dispatchers.IO).first()
            // Its video (Graph `video`), whose details the end screen reads and whose page the share link is.
            val live = (created as? DataResult.Success)?.value as? FacebookLiveModel
            onLiveVideo(created, live?.id?.let { withContext(Dispatchers.IO) { MultiCameraLiveActivity.videoIdOf(facebookRepository, it) } })
        }
    }

    /**
     * The created live video, as its stream (its secure url, else its plain one), goes to FacebookStreamCoroutine: it
     * is kept, its share link shown and the live started; an error (also a live video without a url) is told in a dialog.
     */
    fun onLiveVideo(result: DataResult<*>, videoId: String? = null) {
        val live = (result as? DataResult.Success)?.value as? FacebookLiveModel
        val url = live?.secureStreamUrl ?: live?.streamUrl
        val created = if (url != null) DataResult.Success(FacebookStream(id = live?.id, streamUrl = url,
            url = "https://www.facebook.com/${currentUser?.id}/videos/$videoId", videoId = videoId))
            else result as? DataResult.Error ?: DataResult.Error("no data, please try again")
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch { (FacebookStreamCoroutine(this@FacebookCameraLiveActivity, null) as suspend (Any?) -> Any?)(created) }
    }

    // Facebook go-live pieces
    /** The live video just created, before its live starts (FacebookStreamCoroutine keeps it). */
    @JvmField
    var currentStream: FacebookStream? = null

    /** The live starts to the created live video's ingest url. */
    fun goLive() {
        startStream("", currentStream?.streamUrl ?: return)
    }

    /** The live's comments poll ends with it. */
    override fun resetLiveUi() {
        super.resetLiveUi()
        pollId = null
        binding.headerView.ivPollResult.visibility = View.GONE
        chatJob?.cancel()
        chatJob = null
        commentJob?.cancel()
        commentJob = null
    }

    /** A comments answer (VideoListCoroutine): the comments the chat lacks are added. */
    fun setVideoList(list: List<*>) {
        addChatMessages(list)
    }

    /**
     * A live that ran has ended: its live video is ended on Facebook and the end screen shows what Facebook reports of it
     * (FacebookLiveCoroutine case 0, then [applyVideoInfo]); without a live video, what the screen knows.
     */
    override fun showEndScreen() {
        if (stream == null) return super.showEndScreen()
        liveDurationMs = SystemClock.elapsedRealtime() - liveStartedAt
        lifecycleScope.launch { runFacebookLiveCoroutine(0) }
    }

    // Facebook live steps
    /** The running live's comment events (FacebookLiveCoroutine case 2: each one its view model sends joins the chat). */
    var commentJob: Job? = null

    /**
     * The ended live video's info (FacebookVideoCoroutine): the end screen shows it (LiveSuspendTask kind 13); without
     * it, what the screen knows of the live.
     */
    fun applyVideoInfo(info: VideoInfo?) = showEndInfo(info)
}
