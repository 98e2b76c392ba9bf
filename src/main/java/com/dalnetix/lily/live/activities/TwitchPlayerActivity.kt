package com.dalnetix.lily.live.activities

import ads.BackPressCallback
import app.callback.CallbackAdapter
import embed.TwitchEmbed
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.live.stream.TwitchAuthManager
import app.streaming.SettingsStore
import app.twitch.clip.ClipSource
import app.twitch.clip.DownloadSource
import app.twitch.clip.InitialPlayState
import app.twitch.clip.LoadTimeoutTask
import app.twitch.clip.TargetKind
import app.twitch.clip.TwitchPlayTarget
import app.twitch.clip.TwitchPlayViewModel
import app.ui6.TwitchActionHandler
import app.ui6.TwitchPlayerListener
import app.ui6.TwitchPlayerViewModelLambda
import com.dalnetix.lily.live.Application
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.ui6.TwitchPlayerFlowCollector

/**
 * The in-app player of a Twitch VOD or clip (opened by links.TwitchLinks with the twitch_play_*
 * extras): Twitch's embed player in a web view, with the title, close, copy-link and open-in-Twitch
 * buttons, and the Twitch sign-in while the user's token lacks the clips scope.
 */
@AndroidEntryPoint
class TwitchPlayerActivity : Hilt_TwitchPlayerActivity() {

    @Inject
    lateinit var preferences: SettingsStore

    lateinit var binding: TwitchPlayerBinding

    lateinit var target: TwitchPlayTarget

    /** True while a video fills the screen in the fullscreen host. */
    var isFullscreen = false

    /** The embed player's fullscreen state, which back leaves first. */
    val embed = TwitchEmbed(CallbackAdapter(this))

    /** ServiceProvider2's case 13 builds the same view model once the Hilt factory comes in. */
    @Suppress("UNCHECKED_CAST")
    val viewModel: TwitchPlayViewModel by ViewModelLazy(
        TwitchPlayViewModel::class,
        TwitchPlayerViewModelLambda(this, 1) as () -> ViewModelStore,
        {
            viewModelFactory {
                initializer {
                    val component = (application as Application).component
                    TwitchPlayViewModel(TwitchAuthManager(component.sessionStore.get(), component.adSession.get()))
                }
            }
        },
        TwitchPlayerViewModelLambda(this, 2) as () -> CreationExtras,
    )

    /** The Twitch sign-in; its result comes back to TwitchPlayerListener. */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), TwitchPlayerListener(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TwitchPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, TwitchPlayerListener(this))

        target = targetFrom(intent.extras ?: Bundle())
        binding.tvTitle.text = target.title
        binding.btnClose.setOnClickListener { finish() }
        binding.btnCopy.setOnClickListener { TwitchActionHandler(this, 0).invoke() }
        binding.btnOpen.setOnClickListener { TwitchActionHandler(this, 2).invoke() }
        binding.btnSignIn.setOnClickListener { TwitchActionHandler(this, 3).invoke() }
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 5))

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                LoadTimeoutTask(embed, 1).run()
            }
        }
        lifecycleScope.launch { TwitchPlayerFlowCollector(1) }
        if (savedInstanceState == null || viewModel.pendingTarget == null) {
            viewModel.pendingTarget = target
            viewModel.launchPlayback()
        }
    }

    /** Shows one player state: the spinner while the source is looked up, then the embed player. */
    fun render(state: DownloadSource) {
        binding.pbLoading.visibility = if (state is InitialPlayState) View.VISIBLE else binding.pbLoading.visibility
        if (state is ClipSource) {
            binding.btnSignIn.visibility = if (state.enabled) View.GONE else View.VISIBLE
            val url = embedUrl(target)
            if (binding.webView.url != url) {
                binding.webView.loadUrl(url)
                embed.handler.postDelayed(embed.timeoutTask, 20_000)
            }
        }
    }

    /** The player's layout as things stand: true while fullscreen (CallbackAdapter.exitFullscreen lays it out again). */
    fun currentPlayerLayout(): Boolean = isFullscreen

    /** Shows the header and the player unless [fullscreen], and asks for the insets again, which TwitchPlayerListener pads them by. */
    fun updatePlayerLayout(fullscreen: Boolean) {
        binding.header.visibility = if (fullscreen) View.GONE else View.VISIBLE
        binding.content.visibility = if (fullscreen) View.GONE else View.VISIBLE
        ViewCompat.requestApplyInsets(binding.root)
    }

    fun isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    override fun onDestroy() {
        binding.webView.destroy()
        super.onDestroy()
    }

    companion object {
        /** The host Twitch's embed player is told it is embedded in. */
        private const val EMBED_PARENT = "localhost"

        fun newIntent(context: Context, target: TwitchPlayTarget): Intent =
            Intent(context, TwitchPlayerActivity::class.java)
                .putExtra("twitch_play_kind", target.kind.name)
                .putExtra("twitch_play_id", target.id)
                .putExtra("twitch_play_url", target.url)
                .putExtra("twitch_play_title", target.title)
                .putExtra("twitch_play_creator", target.creatorName)
                .putExtra("twitch_play_views", target.viewCount)
                .putExtra("twitch_play_created_at", target.createdAtMs)
                .putExtra("twitch_play_duration", target.durationSec)

        /** The target newIntent put in the extras; an unknown kind counts as a VOD. */
        fun targetFrom(extras: Bundle): TwitchPlayTarget = TwitchPlayTarget(
            kind = TargetKind.entries.firstOrNull { it.name == extras.getString("twitch_play_kind") } ?: TargetKind.VOD,
            id = extras.getString("twitch_play_id").orEmpty(),
            url = extras.getString("twitch_play_url").orEmpty(),
            title = extras.getString("twitch_play_title").orEmpty(),
            creatorName = extras.getString("twitch_play_creator"),
            viewCount = extras.getInt("twitch_play_views"),
            createdAtMs = extras.getLong("twitch_play_created_at"),
            durationSec = extras.getLong("twitch_play_duration"),
        )

        /** Twitch's embed player for a VOD, its clip player for a clip. */
        fun embedUrl(target: TwitchPlayTarget): String = when (target.kind) {
            TargetKind.CLIP -> "https://clips.twitch.tv/embed?clip=${target.id}&parent=$EMBED_PARENT&autoplay=true"
            TargetKind.VOD -> "https://player.twitch.tv/?video=${target.id}&parent=$EMBED_PARENT&autoplay=true"
        }
    }
}
