/*
 * Packs many unrelated UI actions into one Function0, chosen by an integer kind. Each branch casts
 * target and argument to the types that kind expects, so a caller must pair the kind with matching
 * objects or invoke throws ClassCastException. Any kind outside 0 to 14 falls into the last branch
 * and is treated as the Twitch screen. Most branches return Unit; kinds 5 to 8 return whatever the
 * delegated call yields. The secondary constructor is the only shortcut and builds kind 1.
 */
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
import com.dalnetix.lily.live.activities.camera.FacebookCameraActivity
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.services.LiveBannerListener
import com.inmobi.media.A5
import com.inmobi.media.Rn
import com.inmobi.media.Sn
import com.inmobi.media.Yo
import com.inmobi.media.Zo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import app.binding.CameraLiveBinding
import app.account.AccountSheetFragment
import app.account.Platform
import app.live.callbacks.CameraUiUpdater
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
     * Puts page in target and nav in argument, the order the casts in branch 1 expect.
     */
    constructor(nav: LiveBannerListener, page: Panel) : this(1, page, nav)

    /**
     * Nothing is checked at construction; a mismatched kind, target and argument only fails here,
     * when the casts run.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val page = target as Panel
                val key = argument as String
                // The argument string is sent through the page's own nav services, not through a
                // listener passed in.
                page.nav.services.sendMessage(key)
                return Unit
            }
            1 -> {
                val nav = argument as LiveBannerListener
                val page = target as Panel
                // The argument listener is dismissed, while the session toggled below comes from
                // page.nav.host, so the two listeners may be different objects.
                nav.dismiss()
                val session = page.nav.host
                when {
                    // A running session is stopped, else it goes live.
                    session.isLive -> session.stopConnection()
                    else -> session.startConnection()
                }
                return Unit
            }
            2 -> {
                val card = target as PinnedTilesPage
                val nav = argument as LiveBannerListener
                // The grids are rebuilt first; if the page has no DashData yet, refresh() returns
                // at once and only the save and the pop take effect.
                card.refresh()
                val bridge = card.nav.services
                val list = card.items
                bridge.setQuickPins(list)
                nav.popPage()
                return Unit
            }
            3 -> {
                val fragment = target as AccountSheetFragment
                val platform = argument as Platform
                // A fragment that is not added does nothing and still returns Unit; the check also
                // guards the viewLifecycleOwner access below, which needs a view.
                if (fragment.isAdded) {
                    when (platform) {
                        Platform.YOUTUBE -> {
                            // Running in the view lifecycle scope cancels the sign-out if the
                            // fragment's view is destroyed first.
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                fragment.signOut(platform)
                            }
                        }
                        Platform.TWITCH -> {
                            val viewModel = fragment.accountViewModel()
                            val store = viewModel.twitchAuth.saveAccountManager
                            // The persisted token is cleared, so the account does not return on the
                            // next launch.
                            r0_2.v(store.sharedPreferencesImp.prefs, "KEY_TWITCH_ACCESS_TOKEN", null)
                            fragment.onSignedOut(platform)
                        }
                        Platform.FACEBOOK -> {
                            val viewModel = fragment.accountViewModel()
                            // Facebook's SDK session ends at once; onSignedOut drops the saved user.
                            viewModel.disconnectPlatform("FACEBOOK_SERVER")
                            fragment.onSignedOut(platform)
                        }
                        Platform.KICK -> {
                            fragment.viewLifecycleOwner.lifecycleScope.launch {
                                fragment.signOut(platform)
                            }
                        }
                        // These two platforms clear nothing here and only report the sign-out.
                        Platform.RTMP, Platform.RESTREAM -> fragment.onSignedOut(platform)
                    }
                }
                return Unit
            }
            4 -> {
                val activity = target as FacebookCameraActivity
                argument as String
                // The older Facebook screen polls no stream or live video of its own (its steps follow the stream
                // status); its live layout is shown. The UI update is posted to the main looper, so it runs after
                // this call returns even when invoked off the main thread.
                Handler(Looper.getMainLooper()).post(CameraUiUpdater(activity, CameraUiUpdater.ACTION_START_STREAMING))
                return Unit
            }
            // Kinds 5 to 8 return the delegated call's value as it is, instead of Unit.
            5 -> return Sn.a(target as View, argument as Rn)
            6 -> return Zo.a(target as View, argument as Yo)
            7 -> return com.inmobi.media.c_2.a(target as com.inmobi.media.c_2, argument as A5)
            8 -> return com.inmobi.media.q_2.a(target as Context, argument as com.inmobi.media.k_2)
            9 -> {
                val ds = target as CropOverlayView
                val activity = argument as CameraLiveActivity
                // The overlay is hidden and taken out of the saved state, so it does not come back after
                // recreation (the camera live screen keeps no image overlay view or layer of its own).
                ds.setVisibility(View.GONE)
                activity.drawOverlay.viewModel.savedStateHandle.set("IMAGE_OVERLAY_DATA_KEY", null)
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
                    try {
                        activity.startActivity(appIntent)
                        return Unit
                    } catch (_: ActivityNotFoundException) {
                        // A second ActivityNotFoundException from this fallback is not caught here
                        // and reaches the caller.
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
                    // A missing browser surfaces as ActivityNotFoundException; the retry offers the
                    // same URL through a chooser with NEW_TASK set.
                    try {
                        activity.startActivity(defaultBrowserIntent)
                        return Unit
                    } catch (_: ActivityNotFoundException) {
                        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(Intent.createChooser(browserIntent, null))
                        return Unit
                    }
                }
                // An activity that is neither the YouTube nor the Facebook screen opens nothing.
                return Unit
            }
            11 -> {
                val toolbar = target as DrawToolbar
                val tool = argument as DrawTool
                // The tool is assigned before updateToolSelection runs, so the update sees the new
                // choice; the listener is called afterwards, and only if one is set.
                toolbar.selectedTool = tool
                // The toolbar has no sections to collapse: the tool's mark moves to it.
                toolbar.updateToolSelection()
                val listener = toolbar.onTool
                if (listener != null) {
                    listener.invoke(tool)
                }
                return Unit
            }
            12 -> {
                val activity = target as FacebookCameraLiveActivity
                val binding = argument as CameraLiveBinding
                activity.hideKeyboard()
                // An existing stream URL skips creating a broadcast and streams at once, with an
                // empty first argument.
                val rtmpUrl = activity.stream?.streamUrl
                if (rtmpUrl != null) {
                    activity.startStream("", rtmpUrl)
                    return Unit
                }
                // Title and description are read on the calling thread before the coroutine
                // starts.
                val title = binding.edtBroadcastName.text.toString()
                val description = binding.edtDescription.text.toString()
                activity.lifecycleScope.launch {
                    // flowOn moves the upstream work to the IO dispatcher; first() suspends for
                    // one value and throws NoSuchElementException if the flow completes without
                    // emitting.
                    activity.onLiveVideo(activity.facebookRepository.createLiveBroadcast(title, description, "EVERYONE", null).flowOn(Dispatchers.IO).first())
                }
                return Unit
            }
            13 -> {
                val activity = target as KickCameraLiveActivity
                val view = argument as CameraLiveBinding
                activity.hideKeyboard()
                // A visible name field means the setup form is showing; otherwise startLive runs
                // directly with no inputs read.
                if (view.edtBroadcastName.visibility == View.VISIBLE) {
                    activity.setInputsEnabled(false)
                    val title = activity.getBinding<CameraLiveBinding>().edtBroadcastName.text?.toString()
                    // A null title becomes an empty string before goLive.
                    val safeTitle = title ?: ""
                    val category = activity.sheetController.getMinChars()
                    val viewModel = activity.sheetController.tagsController
                    // The typed tag is committed before selectedTags is read, so a tag still in
                    // the input box is included.
                    viewModel.addTagFromInput()
                    val templateId = viewModel.selectedTags
                    activity.lifecycleScope.launch {
                        activity.goLive(safeTitle, category, templateId)
                    }
                } else {
                    activity.startLive()
                }
                return Unit
            }
            14 -> {
                val view = target as LinearLayout
                val activity = argument as RTMPCameraLiveActivity
                // The config view shows only while the Go Live button is visible and the stats
                // panel is not. For example, once the stats panel is showing, the view is set to
                // GONE.
                val showConfig =
                    activity.getBinding<CameraLiveBinding>().btnGoLive.visibility == View.VISIBLE &&
                        activity.getBinding<CameraLiveBinding>().liveStats.root.visibility != View.VISIBLE
                // setVisibility returns Unit, so this kind returns Unit like most others.
                return view.setVisibility(if (showConfig) View.VISIBLE else View.GONE)
            }
            else -> {
                val activity = target as TwitchCameraLiveActivity
                val binding = argument as CameraLiveBinding
                activity.hideKeyboard()
                // Inputs are disabled only while the setup form is showing; startLive is called in
                // both cases.
                if (binding.edtBroadcastName.visibility == View.VISIBLE) {
                    activity.setInputsEnabled(false)
                    // The typed tag is committed to the category sheet's tags; the screen sends no channel info
                    // of its own before going live.
                    activity.categorySelector.selector.addTagFromInput()
                }
                // Going live asks Twitch for the stream key first, then streams to its ingest server.
                activity.startLive()
                return Unit
            }
        }
    }
}
