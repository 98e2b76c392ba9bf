package app.dashboard

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import androidx.datastore.preferences.protobuf.r0_2
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.services.PanelNav
import com.inmobi.media.A5
import com.inmobi.media.Rn
import com.inmobi.media.Sn
import com.inmobi.media.Yo
import com.inmobi.media.Zo
import app.streaming.KeyValueStore
import kotlinx.coroutines.launch
import app.binding.ChatScreenBinding
import app.discover.expiry.YouTubeHttpClient
import app.account.AccountSheetFragment
import app.account.Platform
import app.live.callbacks.FacebookPollCallback
import app.live.callbacks.FacebookUiTask
import app.live.ui2.CropOverlayView
import app.live.ui2.DrawTool
import app.live.ui2.DrawToolbar

/** Runs one of several unrelated UI actions, picked by [kind], on [target] and [argument]. */
class SwitchCallback(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : Function0<Any?> {

    /**
     * Secondary form for the live toggle: kind 1, with the page as target and nav as argument.
     */
    constructor(nav: PanelNav, page: LiveBannerListener) : this(1, page, nav)

    /**
     * Each branch casts target and argument to the types its kind expects, so a mismatched pair
     * throws ClassCastException. Unknown kinds fall into the else branch and are treated as the
     * Twitch go-live action.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val page = target as LiveBannerListener
                val key = argument as String
                page.nav.bridge.execute(key)
                return Unit
            }
            1 -> {
                val nav = argument as PanelNav
                val page = target as LiveBannerListener
                nav.dismiss()
                val session = page.nav.bridge.session
                when {
                    // A running session is stopped; one that is still starting is left alone so a
                    // second tap cannot start it twice.
                    session.isRunning() -> session.stop()
                    !session.isStarting() -> session.start()
                }
                return Unit
            }
            2 -> {
                val card = target as LiveDashboardCard
                val nav = argument as PanelNav
                // The card is refreshed before its items are read, so the saved list matches what
                // is on screen.
                card.refresh()
                val bridge = card.nav.bridge
                val list = card.items
                bridge.session.tileStore.value.save(list)
                nav.pop()
                return Unit
            }
            3 -> {
                val fragment = target as AccountSheetFragment
                val platform = argument as Platform
                // A detached fragment has no view lifecycle owner, so sign-out is skipped entirely
                // in that case.
                if (fragment.isAdded) {
                    when (platform) {
                        Platform.YOUTUBE -> {
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                fragment.signOut(platform)
                            }
                        }
                        Platform.TWITCH -> {
                            val viewModel = fragment.viewModel()
                            YouTubeHttpClient.removeAllCookies(
                                viewModel.getApplication<Application>(),
                                "twitch",
                            )
                            val store = viewModel.accounts.tokenStore
                            store.twitchAccessToken = null
                            // The in-memory token and the persisted preference are both cleared,
                            // so the account does not return on the next launch.
                            r0_2.v(store.settings.prefs, "KEY_TWITCH_ACCESS_TOKEN", null)
                            fragment.onSignedOut(platform)
                        }
                        Platform.FACEBOOK -> {
                            val viewModel = fragment.viewModel()
                            YouTubeHttpClient.removeAllCookies(
                                viewModel.getApplication<Application>(),
                                "facebook",
                            )
                            // Facebook sign-out runs in the view model scope, so it continues even
                            // if the fragment goes away; onSignedOut fires immediately without
                            // waiting for it.
                            viewModel.viewModelScope.launch {
                                viewModel.signOutFacebook()
                            }
                            fragment.onSignedOut(platform)
                        }
                        Platform.KICK -> {
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                fragment.signOut(platform)
                            }
                        }
                        Platform.YOUTUBE_WEB -> fragment.signOutWeb()
                        Platform.RTMP -> {
                            val repository = fragment.viewModel().liveStreamRepository
                            val store = repository.store as KeyValueStore
                            store.activeAccount = null
                            repository.setAccount(null)
                            fragment.onSignedOut(platform)
                        }
                    }
                }
                return Unit
            }
            4 -> {
                val activity = target as FacebookCameraActivity
                val targetId = argument as String
                activity.streamPoller = activity.facebookApi.pollStream(targetId, FacebookPollCallback(activity, 0))
                // The live video poller only starts when the stream already has a live video id.
                activity.stream?.liveVideoId?.let { videoId ->
                    activity.liveVideoPoller = activity.facebookApi.pollLiveVideo(videoId, FacebookPollCallback(activity, 1))
                }
                // The UI update is posted to the main looper, so it runs after this call returns
                // even when invoked off the main thread.
                Handler(Looper.getMainLooper()).post(FacebookUiTask(activity, 1))
                return Unit
            }
            5 -> return Sn.a(target as View, argument as Rn)
            6 -> return Zo.a(target as View, argument as Yo)
            7 -> return com.inmobi.media.c_2.a(target as com.inmobi.media.c_2, argument as A5)
            8 -> return com.inmobi.media.q_2.a(target as Context, argument as com.inmobi.media.k_2)
            9 -> {
                val ds = target as CropOverlayView
                val activity = argument as CameraLiveActivity
                // The overlay is removed from the layer, the activity field and the saved state,
                // so it does not come back after recreation.
                ds.setVisibility(View.GONE)
                activity.longClick(false)
                val bitmap = activity.overlayData
                if (bitmap != null) {
                    val bind = activity.binding() as ChatScreenBinding
                    bind.overlayLayer.removeOverlay(bitmap)
                }
                activity.overlayData = null
                activity.activityViewModel().savedState.set("IMAGE_OVERLAY_DATA_KEY", null)
                activity.imageOverlayView = null
                return Unit
            }
            10 -> {
                val activity = target as CameraLiveActivity
                val info = argument as VideoInfo
                if (activity is YouTubeCameraLiveActivity) {
                    val appIntent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("vnd.youtube:" + info.videoId),
                    )
                    val browserIntent = Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("http://www.youtube.com/watch?v=" + info.videoId),
                    )
                    // The YouTube app is tried first; without it, the same video opens as a web
                    // page instead.
                    try {
                        activity.startActivity(appIntent)
                        return Unit
                    } catch (_: ActivityNotFoundException) {
                        activity.startActivity(browserIntent)
                        return Unit
                    }
                }
                if (activity is FacebookCameraLiveActivity) {
                    activity.packageManager
                    val url = info.urlLink
                    val defaultBrowserIntent = Intent("android.intent.action.VIEW")
                    defaultBrowserIntent.data = Uri.parse(url)
                    defaultBrowserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val browserIntent = Intent("android.intent.action.VIEW", Uri.parse(info.urlLink))
                    // A missing browser surfaces as ActivityNotFoundException; the retry sends the
                    // same URL once more with NEW_TASK set.
                    try {
                        activity.startActivity(defaultBrowserIntent)
                        return Unit
                    } catch (_: ActivityNotFoundException) {
                        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(browserIntent)
                        return Unit
                    }
                }
                return Unit
            }
            11 -> {
                val toolbar = target as DrawToolbar
                val tool = argument as DrawTool
                toolbar.selectedTool = tool
                toolbar.toolbarExpanded = false
                toolbar.openAllToolsSection()
                toolbar.removeOpenToolsPanelChip()
                toolbar.removeDropdownToolsTopContainer()
                toolbar.sizeSlider()
                val listener = toolbar.onToolSelected
                if (listener != null) {
                    listener.invoke(tool)
                }
                val listener2 = toolbar.onExpandedChanged
                listener2?.invoke(false)
                return Unit
            }
            12 -> {
                val activity = target as FacebookCameraLiveActivity
                val binding = argument as ChatScreenBinding
                activity.hideKeyboard()
                val rtmpUrl = activity.facebookStream?.rtmpUrl
                // When Facebook already supplied an RTMP url, streaming starts directly and no new
                // live video is created.
                if (rtmpUrl != null) {
                    activity.startStreaming(rtmpUrl)
                    return Unit
                }
                val title = binding.edtBroadcastName.text.toString()
                val description = binding.edtDescription.text.toString()
                activity.lifecycleScope.launch {
                    activity.createLiveVideo(title, description)
                }
                return Unit
            }
            13 -> {
                val activity = target as KickCameraLiveActivity
                val view = argument as ChatScreenBinding
                activity.hideKeyboard()
                // A visible title field means the stream is not live yet; otherwise the existing
                // stream is resumed.
                if (view.edtBroadcastName.visibility == View.VISIBLE) {
                    activity.setInputsEnabled(false)
                    val title = (activity.binding() as ChatScreenBinding).edtBroadcastName.text?.toString()
                    // A missing title becomes an empty string so goLive always receives a value.
                    val safeTitle = title ?: ""
                    val category = activity.kickViewModel().getSelectedCategory()
                    val viewModel = activity.kickViewModel().tagInput
                    // Pending tag input is committed before tags are read, so the last typed tag
                    // is included.
                    viewModel.commit()
                    val templateId = viewModel.tags
                    val dataSource = activity.kickViewModel().tagInput
                    val networkDataSource = dataSource.tagStore
                    val customKickLiveId = dataSource.pendingTag
                    // An empty pending tag is passed as null, the same as having none.
                    networkDataSource.A(dataSource.tags, if (customKickLiveId != null && !customKickLiveId.isEmpty()) customKickLiveId else null)
                    activity.lifecycleScope.launch {
                        activity.goLive(safeTitle, category, templateId)
                    }
                } else {
                    activity.resumeLive()
                }
                return Unit
            }
            14 -> {
                val view = target as LinearLayout
                val activity = argument as RTMPCameraLiveActivity
                // The config view shows only while the config button is visible and the live
                // controls are not.
                val showConfig =
                    (activity.binding() as ChatScreenBinding).groupConfigButton.visibility == View.VISIBLE &&
                        (activity.binding() as ChatScreenBinding).liveControls.root.visibility != View.VISIBLE
                return view.setVisibility(if (showConfig) View.VISIBLE else View.GONE)
            }
            else -> {
                val activity = target as TwitchCameraLiveActivity
                val binding = argument as ChatScreenBinding
                activity.hideKeyboard()
                if (binding.edtBroadcastName.visibility == View.VISIBLE) {
                    activity.setInputsEnabled(false)
                    val title = (activity.binding() as ChatScreenBinding).edtBroadcastName.text.toString()
                    val category = activity.twitchViewModel().getSelectedCategory()
                    val viewModel = activity.twitchViewModel().tagInput
                    viewModel.commit()
                    val templateId = viewModel.tags
                    val dataSource = activity.twitchViewModel().tagInput
                    val networkDataSource = dataSource.tagStore
                    val customTwitchLiveId = dataSource.pendingTag
                    networkDataSource.A(dataSource.tags, if (customTwitchLiveId != null && !customTwitchLiveId.isEmpty()) customTwitchLiveId else null)
                    activity.lifecycleScope.launch {
                        activity.goLive(title, category, templateId)
                    }
                } else {
                    val streamKey = activity.streamKey
                    // With no stream key yet, one is requested first; RTMP streaming does not
                    // start on this tap.
                    if (streamKey == null) {
                        activity.lifecycleScope.launch {
                            activity.requestStreamKey()
                        }
                    } else {
                        // Streaming goes over port 443 with the boolean flag set, and stream
                        // status is checked after the connection starts.
                        activity.startRtmp("live.twitch.tv", streamKey, "app", 443, true)
                        activity.lifecycleScope.launch {
                            activity.checkStreamStatus()
                        }
                    }
                }
                return Unit
            }
        }
    }
}
