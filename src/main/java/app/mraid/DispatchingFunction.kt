/*
 * Runs one of many unrelated actions chosen by kind: callback log text, live stream start and stop
 * toggles, a device memory check, dialog and adapter setup, and calls into ad and SDK libraries.
 * Each branch casts target to the one type it needs, so a kind paired with the wrong target throws
 * ClassCastException. Action branches return Unit and the rest return what they build or fetch, so
 * each caller must know which kind gives which result.
 */
package app.mraid

import android.app.ActivityManager
import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.lifecycleScope
import app.accounts.ui.PlatformAdapter
import app.live.dialog2.UserAdapter
import app.background.RestreamFlowCollector
import app.binding.SearchBarBinding
import app.callbacks.Callback2
import app.callbacks2.MainHandlerHolder
import coroutines.CoroutineLauncher
import app.errors.MelvibexError
import app.graphics.blend.ToastHelper
import app.live.dialog.SwitchingListener
import app.live.dialog2.AccountListDialog
import app.live.dialog2.BaseKitDialog
import app.live.dialog2.OkButtonFragment
import app.live.dialog2.PlatformListFragment
import app.livestream.frame.LiveCameraPresenter
import androidx.preference.PreferenceManager as PreferenceUtils
import app.savedstate.SavedStateObserver
import app.savedstate.SavedStateOwner
import app.streaming.BroadcastRepository
import app.streaming.SettingsStore
import app.tasks.DelayedTask
import rtmp.preset.DestinationStore
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.videoedit.VideoEditToolsActivity
import com.dalnetix.lily.live.activities.videofile.FacebookVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.RTMPVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.RestreamVideoLiveActivity
import com.dalnetix.lily.live.activities.videofile.TwitchVideoLiveActivity
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.notification.FeaturePromotionWorker
import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.chartboost.sdk.impl.td_2
import org.zaldetra.sdk.databinders.location.LocationDataSourceImpl
import org.zaldetra.sdk.utils.di.InstanceType
import org.zaldetra.sdk.utils.keyvaluestorage.KeyValueStorageImpl
import org.zaldetra.sdk.utils.visibilitytracker.VisibilityTracker

/**
 * Both fields are fixed at construction, so an instance always does the same action on the same
 * object; kinds 0 to 28 have their own branch and any other value, negatives included, takes the
 * last one.
 */
class DispatchingFunction(val target: Any, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        // Kinds 0 and 1 only turn the target into callback log text and change nothing.
        0 -> "Callback - onError: ${target as MelvibexError}"
        1 -> "Callback - onOrientation: ${target as MraidOrientationProperties}"
        2 -> {
            val holder = target as MainHandlerHolder
            // Presenting stops first; then a DelayedTask of kind 18 is queued on the holder's
            // handler, so its work runs later rather than inside this call.
            holder.stopPresenting(null)
            holder.handler.post(DelayedTask(holder, 18))
            Unit
        }
        3 -> {
            val activity = target as VideoEditToolsActivity
            // Gives false when the launching intent has no such extra.
            activity.intent.getBooleanExtra("extra_save_as_short", false)
        }
        4 -> {
            val activity = target as FacebookVideoLiveActivity
            val stream: FacebookLiveModel? = activity.liveVideo
            // With no live video model yet, the press goes to startLive instead of streaming.
            if (stream == null) {
                activity.startLive()
            } else {
                // A live stream makes this press a stop; an idle one falls through to start.
                if (activity.isStreaming()) {
                    activity.stopStreaming()
                } else {
                    // The secure URL wins; if it is null and the plain URL is set, the plain one
                    // is streamed.
                    val rtmpUrl = stream.secureStreamUrl ?: stream.streamUrl
                    if (rtmpUrl != null) {
                        activity.showLoading()
                        activity.startStream(rtmpUrl)
                    } else {
                        // With neither URL the user gets a failure toast and the action label goes
                        // back to create live.
                        val message = activity.getString(R.string.vfl_start_failed)
                        ToastHelper.show(activity, message)
                        activity.setLiveAction(R.string.create_live)
                    }
                }
            }
            Unit
        }
        5 -> {
            val activity = target as RTMPVideoLiveActivity
            val viewModel = activity.viewModel
            if (activity.isStreaming()) {
                activity.stopStreaming()
            } else {
                val repository = viewModel.rtmpRepository
                if ((repository.destinationStore as DestinationStore).activeDestination()?.serverUrl != null) {
                    if ((repository.destinationStore as DestinationStore).activeDestination()?.streamKey != null) {
                        val serverUrl = (viewModel.rtmpRepository.destinationStore as DestinationStore)
                            .activeDestination()?.serverUrl
                        val streamKey = (viewModel.rtmpRepository.destinationStore as DestinationStore)
                            .activeDestination()?.streamKey
                        activity.showLoading()
                        activity.startStream("$serverUrl/$streamKey")
                    } else {
                        ToastHelper.show(activity, "no data")
                        activity.finish()
                    }
                } else {
                    ToastHelper.show(activity, "no data")
                    activity.finish()
                }
            }
            Unit
        }
        6 -> {
            val activity = target as RestreamVideoLiveActivity
            if (activity.isStreaming()) {
                activity.stopStreaming()
            } else {
                // Starting is handed to a RestreamFlowCollector launched in the activity's
                // lifecycleScope, so that work is cancelled when the activity's lifecycle is
                // destroyed.
                CoroutineLauncher.launch(activity.lifecycleScope, null, null, RestreamFlowCollector(activity, 1) as Function2<*, *, *>, 3)
            }
            Unit
        }
        7 -> (target as BroadcastRepository).application.getSystemService(Context.POWER_SERVICE) as PowerManager
        8 -> {
            // Treats the device as low-end on little memory, few cores or a low-RAM flag
            val activity = target as LiveCameraPresenter
            val am = activity.appContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            am?.getMemoryInfo(memInfo)
            // Converts bytes to gibibytes: 4294967296 bytes gives 4.0, which clears the 3.5 limit,
            // so such a device is low-end only with the low-RAM flag or fewer than six cores. A
            // null manager makes the result true without reading memory.
            val totalGb = memInfo.totalMem.toDouble() / (1024 * 1024 * 1024)
            am == null || am.isLowRamDevice || totalGb < 3.5 ||
                    Runtime.getRuntime().availableProcessors() < 6
        }
        9 -> {
            val owner = target as SavedStateOwner
            // The observer is bound to the same owner and gets lifecycle events from this point
            // on.
            owner.lifecycle.addObserver(SavedStateObserver(owner))
            Unit
        }
        10 -> {
            val context = (target as FeaturePromotionWorker).context
            // Each call builds a new SettingsStore over the app's default shared preferences.
            SettingsStore(PreferenceUtils.getDefaultSharedPreferences(context))
        }
        // Kinds 11 to 23 pass the target to a library routine and return its result unchanged.
        11 -> (target as td_2).b()
        12 -> {
            // Gives null when the adapter's field has another type; otherwise it gives the result
            // of the lookup.
            val adapter = target as kotlin.jvm.internal.b0_2
            (adapter.b as? kotlin.jvm.internal.c0_2)?.findJavaDeclaration()
        }
        13 -> ApsInterstitialActivity.a(target as ApsInterstitialActivity)
        14 -> org.zaldetra.applovin.impl.a(target as org.zaldetra.applovin.impl.c_2)
        15 -> org.zaldetra.applovin.impl.d_2(target as org.zaldetra.applovin.impl.f_2)
        16 -> org.zaldetra.applovin.impl.g_2(target as org.zaldetra.applovin.impl.i_2)
        17 -> org.zaldetra.moloco.impl.d_2(target as org.zaldetra.moloco.impl.e_2)
        18 -> org.zaldetra.moloco.impl.h_2(target as org.zaldetra.moloco.impl.i_2)
        19 -> org.zaldetra.moloco.impl.k_2(target as org.zaldetra.moloco.impl.l)
        20 -> LocationDataSourceImpl.a(target as LocationDataSourceImpl)
        21 -> InstanceType.Singleton.a(target as InstanceType.Singleton<*>)
        22 -> KeyValueStorageImpl.a(target as KeyValueStorageImpl)
        23 -> VisibilityTracker.b(target as VisibilityTracker)
        // Fires the search bar root's click handling as if the user had tapped it.
        24 -> {
            (target as SearchBarBinding).root.performClick()
            Unit
        }
        25 -> {
            (target as BaseKitDialog).dismissAndFinish()
            Unit
        }
        // This dismissal is allowed even after the fragment's state is saved, where a plain
        // dismiss would throw.
        26 -> {
            (target as OkButtonFragment).dismissAllowingStateLoss()
            Unit
        }
        27 -> (target as TwitchVideoLiveActivity).liveViewModel
        // Each call makes a new adapter whose callback is bound to the dialog with kind 29; the
        // else branch likewise wraps its PlatformListFragment target in a new PlatformAdapter
        // through a SwitchingListener of kind 8.
        28 -> UserAdapter(Callback2(target as AccountListDialog, 29))
        else -> (target as PlatformListFragment).let { PlatformAdapter(SwitchingListener(it, 8)) }
    }
}
