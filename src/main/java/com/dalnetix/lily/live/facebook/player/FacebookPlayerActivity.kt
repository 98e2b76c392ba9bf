package com.dalnetix.lily.live.facebook.player

import ads.BackPressCallback
import analytics.Analytics
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.async.GraphApi
import app.async.MediaKind
import app.async.PrivacyLevel
import app.live.stream.FacebookLiveApi
import app.render.EmbedResult
import app.render.EmbedSource
import app.render.FacebookInsetsListener
import app.render.FacebookPlayTarget
import app.render.FacebookPlayerUrls
import app.render.LoadingState
import app.render.NativeSource
import app.render.PlayerViewModel
import app.render.ShareCopyClickListener
import app.render.collectRenderState
import app.streaming.SettingsStore
import com.dalnetix.lily.live.Application
import com.facebook.FacebookException
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The in-app player of the Facebook videos tab (opened by app.async.MediaActionLambda with the
 * fb_play_* extras). A public post plays in Facebook's embed page; a video whose source the Graph
 * API gives plays natively; anything else shows a notice with the open-in-Facebook button.
 */
@AndroidEntryPoint
class FacebookPlayerActivity : Hilt_FacebookPlayerActivity() {

    @Inject
    lateinit var sharedPreferencesImp: SettingsStore

    lateinit var binding: FacebookPlayerBinding

    /** ServiceProvider2's case 3 builds the same view model once the Hilt factory comes in. */
    val viewModel: PlayerViewModel by viewModels {
        viewModelFactory {
            initializer {
                val component = (application as Application).component
                PlayerViewModel(GraphApi(FacebookLiveApi(component.sessionStore.get(), component.sharedPrefsStore.get())))
            }
        }
    }

    /** True while a video fills the screen in the fullscreen host. */
    var isFullscreen = false

    /** The embed page's fullscreen state, which back leaves first. */
    val embed = FacebookEmbed()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FacebookPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, FacebookInsetsListener(this))

        val target = targetFrom(intent.extras ?: Bundle())
        binding.tvTitle.text = target.title.orEmpty()
        binding.btnClose.setOnClickListener { finish() }
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))
        val url = target.permalinkUrl
        if (url == null) {
            binding.btnShare.visibility = View.GONE
            binding.btnOpen.visibility = View.GONE
            binding.btnCopy.visibility = View.GONE
        } else {
            binding.btnOpen.setOnClickListener(ShareCopyClickListener(this, url, 0))
            binding.btnShare.setOnClickListener(ShareCopyClickListener(this, url, 1))
            binding.btnCopy.setOnClickListener(ShareCopyClickListener(this, url, 2))
        }

        lifecycleScope.launch { collectRenderState(this@FacebookPlayerActivity) }
        if (savedInstanceState == null || viewModel.pending == null) {
            Analytics.logEvent(this, "feature_used", "feature" to "facebook_player_open")
            load(target)
        }
    }

    /**
     * Asks the Graph API for the video's source; without one (no id, logged out, an error) the
     * embed of a public post is used, else there is nothing to play here.
     */
    fun load(target: FacebookPlayTarget) {
        viewModel.pending = target
        viewModel.state.value = LoadingState.INSTANCE
        lifecycleScope.launch {
            val source = target.videoId?.let { id ->
                try {
                    withContext(Dispatchers.IO) { nativeSourceOf(viewModel.graph, id) }
                } catch (e: FacebookException) {
                    // No usable Facebook session (the SDK not set up, a refused token): use the embed.
                    null
                }
            }
            viewModel.state.value = source ?: FacebookPlayerUrls.embedUrlFor(target.privacy, target.permalinkUrl)
        }
    }

    /** Shows one player state: the spinner, the embed page, the native stream or the notice. */
    fun render(state: EmbedResult) {
        binding.progressBar.visibility = if (state is LoadingState) View.VISIBLE else View.GONE
        binding.webView.visibility = if (state is EmbedSource || state is NativeSource) View.VISIBLE else View.GONE
        binding.tvUnavailable.visibility =
            if (state is LoadingState || state is EmbedSource || state is NativeSource) View.GONE else View.VISIBLE
        when (state) {
            is EmbedSource -> {
                binding.webView.settings.javaScriptEnabled = true
                binding.webView.loadUrl(state.url)
            }
            // The source is an MP4 URL the WebView plays on its own.
            is NativeSource -> binding.webView.loadUrl(state.url)
        }
    }

    fun isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** Closes the player, logging why, then runs what the user asked for (open or copy the link). */
    fun dismiss(reason: String, then: () -> Unit) {
        Analytics.logEvent(this, "feature_used", "feature" to "facebook_player_$reason")
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        finish()
        then()
    }

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        /** The target the opener put in the fb_play_* extras; -1 counts as unknown. */
        fun targetFrom(extras: Bundle): FacebookPlayTarget = FacebookPlayTarget(
            kind = MediaKind.entries.firstOrNull { it.name == extras.getString("fb_play_kind") } ?: MediaKind.VIDEO,
            videoId = extras.getString("fb_play_video_id"),
            permalinkUrl = extras.getString("fb_play_url"),
            title = extras.getString("fb_play_title"),
            createdAtMs = extras.getLong("fb_play_created_at"),
            durationSec = extras.getLong("fb_play_duration", -1L).takeIf { it >= 0 },
            reactionCount = extras.getInt("fb_play_reactions", -1).takeIf { it >= 0 },
            commentCount = extras.getInt("fb_play_comments", -1).takeIf { it >= 0 },
            privacy = PrivacyLevel.entries.firstOrNull { it.name == extras.getString("fb_play_privacy") },
        )

        /** The playable source of a video from the Graph API, or null when it gives none. */
        fun nativeSourceOf(graph: GraphApi, videoId: String): NativeSource? {
            val user = graph.getCurrentUser() ?: return null
            val token = GraphApi.buildPageToken(user) ?: return null
            val source = GraphApi.requestGraph(token, videoId, bundleOf("fields" to "source"))
                ?.optString("source")
            return source?.takeIf { it.isNotBlank() }?.let { NativeSource(it) }
        }
    }
}
