/*
 * Bundles unrelated single-argument callbacks into one class. Each case casts the captured object
 * and the argument to the types it expects, then either returns a computed value or runs side
 * effects and returns Unit. Callers must pair each opcode with a captured object of the matching
 * type, because a mismatch only fails with ClassCastException when invoke runs. Opcode 28 can also
 * be reached through the secondary constructor, and any opcode outside 0..28 falls through to the
 * account-list case.
 */
package app.httpclient

import android.content.Intent
import android.graphics.Bitmap
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.live.dialog2.AccountListDialog
import app.accountlink.LiveAccountViewModel
import app.ads3.AdRequestHelper
import app.analytics.Analytics
import app.backpress.BackPressFragment
import app.bubble.overlay.ToastCallback
import app.bundles.MenuPresenter
import app.blur2.GameCompositorController
import app.callbacks2.MusicTrackLoader
import app.callbacks2.OverlayItem
import app.callbacks2.SourceRange
import app.editor.VideoTool
import app.live.callbacks.MultiStreamDataHandler
import app.profile.ProfileAllLivesFragment
import app.profile.ProfileShareFragment
import app.segmentation.SelfieMaskProcessor
import app.live.ui.LiveCoroutineTask
import app.background.BackgroundTask
import app.background.VideoFileItem
import com.dalnetix.lily.live.activities.videoedit.VideoEditSimpleActivity
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.services.ServiceCallbackHandler
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.z_2
import io.ktor.client.HttpClient
import io.ktor.client.engine.android.AndroidClientEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.PLUGIN_INSTALLED_LIST
import io.ktor.util.Attributes
import java.nio.Buffer
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import livestream.history.LiveEntry
import org.zaldetra.sdk.adapter.AdAuctionParamSource
import org.zaldetra.sdk.auction.ext.ExtKt
import org.zaldetra.sdk.auction.models.AdUnit
import org.zaldetra.sdk.auction.models.AuctionResponse
import org.zaldetra.sdk.databinders.adapters.AdaptersBinder
import org.zaldetra.sdk.utils.json.JsonObjectBuilder

// One Function1 shared by many callbacks; opcode selects which body runs on the captured object.
class Callback2(@JvmField val captured: Any?, @JvmField val opcode: Int) : Function1<Any?, Any?> {

    /**
     * Fixes the opcode at 28, so invoke calls b(null) on the given object and ignores its
     * argument.
     */
    constructor(mutex: r60.b_2, owner: r60.a?) : this(mutex, 28)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        when (opcode) {
            0 -> {
                val plugin = captured as HttpClientPlugin<Any, Any>
                val scope = p as HttpClient
                // Fetches the client's installed-plugin registry, creating it on first use, so
                // every plugin installed on this client is recorded in the same Attributes.
                val installedPlugins = scope.attributes.computeIfAbsent(PLUGIN_INSTALLED_LIST, z_2(22) as () -> Attributes)
                // Requires a config registered under plugin.key, which HttpClientBuilder.install
                // stores before it registers this case as the installer; a missing entry throws
                // NullPointerException.
                val config = scope.config.pluginConfigs[plugin.key]!!
                // The chained configure blocks run inside prepare to build the plugin data, which
                // is installed on the client and only then recorded under the plugin key.
                val pluginData = plugin.prepare(config as Function1<Any, Unit>)
                plugin.install(pluginData, scope)
                installedPlugins.put(plugin.key, pluginData)
                return Unit
            }
            1 -> {
                (captured as AndroidClientEngine).close()
                return Unit
            }
            // Ignores the argument and hands back the captured layout.
            2 -> return captured as FrameLayout
            3 -> {
                val musicTrackLoader = captured as MusicTrackLoader
                val volume = p as Float
                val musicPlayerController = musicTrackLoader.playerController
                musicPlayerController.settings.volume = volume
                // The volume is written into the settings first, so update applies the new value.
                musicPlayerController.update()
                return Unit
            }
            4 -> {
                val sourceRange = captured as SourceRange
                val overlayItem = p as OverlayItem
                // Returns a copy of the overlay that carries the captured source range in place of
                // its own.
                return OverlayItem.copy(overlayItem, null, 0.0f, 0.0f, 0.0f, sourceRange, 31)
            }
            5 -> {
                val videoEditToolsActivity = captured as VideoEditToolsActivity
                val tool = p as VideoTool
                val toolId = tool.id
                Analytics.logEvent(videoEditToolsActivity, "tool_select", "tool_id" to toolId, "source" to "tools_activity")
                val uri = videoEditToolsActivity.videoUri
                // With no video chosen yet, the tool id is kept in pendingToolId and the picker opens
                // for any video type.
                if (uri != null) {
                    val intent = Intent(videoEditToolsActivity, VideoEditSimpleActivity::class.java)
                    intent.data = uri
                    intent.putExtra("extra_tool_id", toolId)
                    // hideChangeVideo must hold a Boolean at this point; a null value fails the
                    // cast.
                    intent.putExtra("extra_save_as_short", videoEditToolsActivity.hideChangeVideo.value as Boolean)
                    videoEditToolsActivity.startActivity(intent)
                } else {
                    videoEditToolsActivity.pendingToolId = toolId
                    videoEditToolsActivity.videoPickerLauncher.launch("video/*", null)
                }
                return Unit
            }
            6 -> {
                val videoFileLiveActivity = captured as VideoFileLiveActivity
                val item = p as VideoFileItem
                // The selection is logged before the URI check, so an item without a URI is still
                // counted but starts nothing.
                Analytics.logEvent(videoFileLiveActivity, "video_file_selected", "platform" to videoFileLiveActivity.currentPlatform(), "source" to "saved")
                val uri2 = item.uri
                if (uri2 != null) {
                    videoFileLiveActivity.lifecycleScope.launch(block = BackgroundTask(videoFileLiveActivity, uri2, null, 2))
                }
                return Unit
            }
            7 -> {
                val youTubeVideoLiveActivity = captured as YouTubeVideoLiveActivity
                val videos = p as List<Any?>
                youTubeVideoLiveActivity.showVideos(videos)
                // The count is taken from the same list that was just shown, so an empty result
                // sets it to 0.
                youTubeVideoLiveActivity.videoCount = videos.size
                return Unit
            }
            8 -> {
                val list = p as List<Any?>?
                (captured as ServiceCallbackHandler).invoke(list!!)
                return Unit
            }
            9 -> {
                val model = p as LiveChatModel?
                (captured as MultiStreamDataHandler).invoke(model!!)
                return Unit
            }
            10 -> {
                (captured as MultiStreamDataHandler).invoke((p as Throwable).message)
                return Unit
            }
            11 -> {
                (captured as ServiceCallbackHandler).invoke(p as String?)
                return Unit
            }
            12 -> {
                // Renders a type projection as text: a null variance is a star projection and
                // gives "*", while IN and OUT prefix the type text, so an IN projection whose type
                // text is T yields "in T".
                val projection = p as KTypeProjection
                val variance = projection.variance
                val typeString: String
                if (variance == null) {
                    typeString = "*"
                } else {
                    val type = projection.type
                    // TypeReference's own rendering is preferred, and toString is the fallback for
                    // any other KType.
                    val typeReference = if (type is TypeReference) type else null
                    var text = typeReference?.asString(true)
                    if (text == null) {
                        text = type.toString()
                    }
                    typeString = when (variance) {
                        KVariance.INVARIANT -> text
                        KVariance.IN -> "in $text"
                        KVariance.OUT -> "out $text"
                    }
                }
                return typeString
            }
            13 -> {
                (captured as com.moloco.sdk.internal.http.a).invoke(p as m30.e_2)
                return Unit
            }
            14 -> {
                (captured as i60.g1_2).a0()
                return Unit
            }
            15 -> {
                val job = captured as i60.b2_2
                val cause = p as Throwable?
                val logger = m30.h0_2.a
                if (cause != null) {
                    logger.a("Cancelling request because engine Job failed with error: $cause")
                    job.cancel("Engine failed", cause)
                } else {
                    logger.a("Cancelling request because engine Job completed")
                    job.a0()
                }
                return Unit
            }
            16 -> {
                (captured as DisposableHandle).dispose()
                return Unit
            }
            17 -> {
                val requestJob = (captured as p30.c_2).e
                val cause = p as Throwable?
                if (cause == null) {
                    requestJob.a0()
                } else {
                    requestJob.K(i60.w_2(false, cause))
                }
                return Unit
            }
            18 -> {
                (captured as i60.z1_2).cancel(null)
                return Unit
            }
            19 -> {
                val fragment = captured as BackPressFragment
                val callback = p as OnBackPressedCallback
                // The callback is disabled before onBackPressed, so the dispatcher skips it and
                // falls through to the next handler instead of calling this same callback again.
                callback.isEnabled = false
                fragment.requireActivity().onBackPressed()
                return Unit
            }
            20 -> {
                val source = p as AdAuctionParamSource
                val extra = source.adUnit.extra
                val pricefloor = source.adUnit.pricefloor
                val timeout = source.adUnit.timeout
                val activity = source.activity
                val bannerFormat = source.bannerFormat
                val adUnit = source.adUnit
                val customParams = AdRequestHelper.createCustomParams(extra)
                val targetingParams = AdRequestHelper.createTargetingParams(extra)
                // payload and placement are null when the ad unit has no extra object; otherwise
                // they come from the same extra that feeds the custom and targeting params.
                val payload = extra?.optString("payload")
                val placement = extra?.optString("placement")
                return org.zaldetra.bidmachine.a(pricefloor, adUnit, activity, bannerFormat, timeout, customParams, targetingParams, payload, placement)
            }
            21 -> return ExtKt.a(captured as AuctionResponse, p as AdUnit?)
            22 -> return AdaptersBinder.a(captured as AdaptersBinder, p as JsonObjectBuilder)
            23 -> {
                (captured as ToastCallback).invoke(p as Bitmap?)
                return Unit
            }
            24 -> {
                val selfieMaskProcessor = captured as SelfieMaskProcessor
                val mask = p as SegmentationMask?
                try {
                    val buffer = mask!!.buffer
                    val width = mask.width
                    val height = mask.height
                    val size = width * height
                    val maskPixels = ByteArray(size)
                    (buffer as Buffer).rewind()
                    for (i in 0 until size) {
                        val alpha = buffer.getFloat()
                        // Each confidence is scaled to a byte: 0.5 gives 127 after truncation, 1.2
                        // gives 306 and is clamped to 255, and a negative value clamps to 0.
                        maskPixels[i] = (alpha * 255.0f).toInt().coerceIn(0, 255).toByte()
                    }
                    // The conversion still runs after release, but its result is dropped.
                    if (!selfieMaskProcessor.isReleased) {
                        selfieMaskProcessor.onMask.invoke(maskPixels, width, height)
                    }
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                return Unit
            }
            25 -> {
                val profileAllLivesFragment = captured as ProfileAllLivesFragment
                val entry = p as LiveEntry
                val parentFragmentManager = profileAllLivesFragment.parentFragmentManager
                val id = entry.id
                // The sheet is shown only while state is not saved, since show after
                // onSaveInstanceState throws IllegalStateException, and only if no sheet with that
                // tag exists, so repeated taps open one sheet.
                if (!parentFragmentManager.isStateSaved && parentFragmentManager.findFragmentByTag("ProfileLiveDetail") == null) {
                    val profileShareFragment = ProfileShareFragment()
                    profileShareFragment.arguments = MenuPresenter.bundleOf("entry_id" to id)
                    profileShareFragment.show(parentFragmentManager, "ProfileLiveDetail")
                }
                return Unit
            }
            26 -> {
                val day = p as DayOfWeek
                // Gives the full day name in the captured locale; for example, MONDAY with
                // Locale.ENGLISH gives "Monday".
                return day.getDisplayName(TextStyle.FULL, captured as Locale)
            }
            27 -> {
                (captured as GameCompositorController).completionAction.run()
                return Unit
            }
            28 -> {
                (captured as r60.b_2).b(null)
                return Unit
            }
            else -> {
                val accountListDialog = captured as AccountListDialog
                val userModel = p as UserModel
                val liveAccountViewModel = accountListDialog.viewModel.value as LiveAccountViewModel
                // The work runs in the view model's scope, so dismissing the dialog right after
                // does not cancel it.
                liveAccountViewModel.viewModelScope.launch(block = LiveCoroutineTask(liveAccountViewModel, userModel, null, 11))
                accountListDialog.dismissAllowingStateLoss()
                return Unit
            }
        }
    }
}
