/*
 * Routes many unrelated callback interfaces through one class. Each instance holds a target object
 * and an integer type, and every method casts target to the class it expects. Where one interface
 * serves several callers, type picks among them. The secondary constructors fix the type for
 * particular callers (23, 6 and 8). Methods that ignore type rely on the caller building the
 * instance with a matching target, so a mismatch shows up as a ClassCastException only when the
 * callback fires. The only state is the two constructor fields, though some methods write into
 * their target.
 */
package app.dispatch7

import adinfo.AdvertisingInfo
import adinfo.AdvertisingManager
import ads.ActivityHolder
import advertising.AdvertisingIdCallback
import advertising.DigestUtils
import android.app.Application
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.WindowInsetsCompat
import app.binding.SplashScreenBinding
import bitrate.BitrateCallback
import bus.EventDispatcher
import callback.PendingAction
import callbacks.EventCallback
import callbacks.StateCallback
import capture.ScreenCaptureConnection
import app.discover3.AddChannelSheet
import app.discover3.AuthFlowCoroutine
import com.skydoves.powerspinner.OnSpinnerDismissListener
import choice.LogCallback
import com.dalnetix.lily.live.activities.RequestScreenCaptureActivity
import com.dalnetix.lily.live.activities.SplashScreenActivity
import com.dalnetix.lily.live.activities.camera.CameraActivity
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity
import com.dalnetix.lily.live.services.FacebookService
import com.dalnetix.lily.live.services.KickService
import com.dalnetix.lily.live.services.MultiStreamService
import com.dalnetix.lily.live.services.RTMPService
import com.dalnetix.lily.live.services.RecorderService
import com.dalnetix.lily.live.services.RestreamService
import com.dalnetix.lily.live.services.TwitchService
import com.dalnetix.lily.live.services.YouTubeService
import com.applovin.shadow.okhttp3.Call
import com.applovin.shadow.okhttp3.EventListener
import com.applovin.shadow.okhttp3.internal.Util
import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.F1
import com.my.target.instreamads.InstreamAd
import com.my.target.instreamads.InstreamAudioAd
import com.my.target.l6_2
import com.my.target.x_2
import com.skydoves.powerspinner.PowerSpinnerView
import com.smaato.sdk.core.SmaatoSdk
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.internal.widget.indicator.PagerIndicatorView
import com.vallania.sdk.flow.components.d_2
import com.vallania.sdk.flow.components.endcard.m_2
import com.vallania.sdk.flow.components.helper.p_2
import com.vallania.sdk.flow.components.video.y_2
import com.vallania.sdk.video.exo.video.q_2
import com.vallania.sdk.video.exo.video.v_2
import app.discover2.DiscoverFeedFragment
import discover.FeedResultHandler
import app.discover2.FeedUiState
import events.CaptureResult
import events.CaptureStateEvent
import events.LegacyCaptureResult
import holder.ActivityBinder
import androidx.core.view.inputmethod.InputContentInfoCompat
import launcher.ComposeLauncher
import app.live.ui2.Padding
import app.live.ui2.PaddingInsetsListener
import app.live.ui2.KickLoginResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.activity.result.ActivityResultCallback
import services.ServiceConnector
import sheet.SheetController
import state.StateChange
import state.StateConfig
import state.StateStore
import app.ui6.LiveStreamCoroutine
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Shared callback object; [type] selects which behaviour applies to [target].
 */
class ListenerAdapter(@JvmField val target: Any?, @JvmField val type: Int) : q_2, SwipeRefreshLayout.OnRefreshListener,
    DivPagerView.OnItemsUpdatedCallback, p_2, OnSpinnerDismissListener, LogCallback, ActivityResultCallback<Any?>, OnApplyWindowInsetsListener,
    EventListener.Factory, com.my.target.p_2.b_2, m_2, BitrateCallback, OnSuccessListener<Any?>, EventCallback,
    StateCallback, AdvertisingIdCallback {

    /**
     * The application argument is not kept; only the d_2 target is stored, with type 23.
     */
    constructor(application: Application, target: d_2) : this(target, 23)

    /**
     * The config is not stored; only the binder is kept as target, with type 6.
     */
    constructor(target: ActivityBinder, config: StateConfig) : this(target, 6)

    /** The player's pending cue event, queued on [holder]'s listener set (app.adapter.DispatchTask kind 8); the event itself is not kept. */
    constructor(holder: state.StateHolder, event: transform.PendingEvent) : this(holder, 8)

    override fun a() {
        (target as y_2).w()
    }

    /**
     * Type 1 hands o to the target unchanged. Every other type treats target as a StateStore and o
     * as a StateChange, so any other pairing throws ClassCastException.
     */
    override fun accept(o: Any?) {
        when (type) {
            1 -> (target as org.zaldetra.sdk.ads.cache.impl.b_2).invoke(o)
            else -> (target as StateStore).update(o as StateChange)
        }
    }

    /**
     * Reads the c field of the d_2 target and passes it, cast to Smaato's initialisation listener,
     * to SmaatoSdk.a with true. It therefore expects an instance built by the Application
     * constructor, which stores a d_2 target.
     */
    fun initialize() {
        val components = target as d_2
        SmaatoSdk.a(components.c as SmaatoSdk.SmaatoSdkInitialisationListener, true)
    }

    /**
     * Turns an IME content commit into a ContentInfoCompat and offers it to the edit text through
     * performReceiveContent. It returns true only when that call returns null, meaning no part of
     * the content was left unhandled.
     */
    fun commitContent(info: InputContentInfoCompat, flags: Int, extras: Bundle?): Boolean {
        val editText = target as AppCompatEditText
        var bundle = extras
        val sdkInt = Build.VERSION.SDK_INT
        // Flag 1: the IME asks for read permission on the content URI
        if (sdkInt >= 25 && (flags and 1) != 0) {
            // If the read permission cannot be granted, the commit is refused before any clip or
            // payload is built.
            try {
                info.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // The platform object behind info is carried in the extras under the androidx key, so
            // a receiver can get it back from the payload.
            val parcelable = info.unwrap() as Parcelable
            // Non-null extras are copied rather than modified, so the caller's Bundle never gets
            // the added key. Null extras get a fresh Bundle.
            bundle = if (bundle == null) Bundle() else Bundle(bundle)
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        // The clip has the content URI as its only item and uses the IME's description.
        val clip = ClipData(info.description, ClipData.Item(info.contentUri))
        // Source 2 is ContentInfoCompat.SOURCE_INPUT_METHOD.
        val builder = ContentInfoCompat.Builder(clip, 2)
        builder.setLinkUri(info.linkUri)
        builder.setExtras(bundle)
        return ViewCompat.performReceiveContent(editText, builder.build()) == null
    }

    /**
     * Each OkHttp call gets its listener from Util.a, which is given the single EventListener
     * target and that call.
     */
    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    /**
     * Sets refreshing with a compareAndSet loop so a concurrent write to uiState is not lost. If
     * another writer changes the value between the read and the swap, the loop rereads and
     * retries. reloadFresh starts only after the flag is set.
     */
    override fun onRefresh() {
        val viewModel = (target as DiscoverFeedFragment).filterViewModel
        val uiState = viewModel.uiState
        while (true) {
            val value = uiState.value
            if (uiState.compareAndSet(value, (value as FeedUiState).copy(refreshing = true))) {
                break
            }
        }
        viewModel.reloadFresh()
    }

    override fun e() {
        PagerIndicatorView.a(target as PagerIndicatorView)
    }

    override fun invoke(o: Any?) {
        target as ActivityBinder
        o as ActivityHolder
    }

    /**
     * Adopts an adapted bitrate only if it reaches half the configured value times 1000. For
     * example, videoBitrate 2500 gives a threshold of 2500*1000/2 = 1,250,000, so 1,200,000 is
     * logged but not applied. The division is integer division.
     */
    override fun onBitrateChanged(bitrate: Int) {
        val activity: CameraActivity = target as MultiStreamActivity
        Log.d("Bitrate", "new bitrate :$bitrate")
        if (bitrate >= activity.streamConfig.videoBitrate * 1000 / 2) {
            activity.cameraView.setVideoBitrate(bitrate)
        }
    }

    /**
     * Types 10 and 27 build a fresh dedicated callback on each call. Types 12 and the default
     * handle the result inline. Type 26 ignores o entirely.
     */
    override fun onActivityResult(o: Any?) {
        when (type) {
            10 -> capture.CaptureResultCallback(target as RequestScreenCaptureActivity).onActivityResult(o as ActivityResult)
            12 -> {
                // A granted sign-in links the account, as the sheet's own result callback does
                // (AuthFlowCoroutine kind 0).
                val sheet = target as AddChannelSheet
                val result = o as ActivityResult
                val viewModel = sheet.viewModel
                // -1 is Activity.RESULT_OK. Any other result code, such as a cancel, leaves the
                // view model untouched.
                if (result.resultCode == -1) {
                    viewModel.viewModelScope.launch { AuthFlowCoroutine(0, viewModel).run() }
                }
            }
            // Tears down the sheet controller if there is one, resets the launcher, then runs the
            // queued action at most once. pendingAction is cleared before the action runs, so a
            // later result cannot replay it. When the state is blocked, the action is dropped
            // rather than kept.
            26 -> {
                val launcher = target as ComposeLauncher
                val controller = launcher.sheetController as SheetController?
                if (controller != null) {
                    controller.primaryPanel.hide()
                    controller.secondaryPanel.release()
                    controller.refresh()
                }
                launcher.resetState()
                val action = launcher.pendingAction as PendingAction?
                launcher.pendingAction = null
                if (action != null && !launcher.state().isBlocked()) {
                    action.invoke()
                }
            }
            // The Kick sign-in's answer: its role is app.live.ui2.KickLoginResultCallback.
            27 -> KickLoginResultCallback(target as KickCameraLiveActivity).onActivityResult(o as ActivityResult)
            else -> {
                val activity = target as TwitchCameraLiveActivity
                val result = o as ActivityResult
                val data = result.data
                // Needs both RESULT_OK and a data Intent. The coroutine runs in the activity's
                // lifecycleScope, so it is cancelled if the activity is destroyed.
                if (result.resultCode == -1 && data != null) {
                    activity.lifecycleScope.launch(block = LiveStreamCoroutine(activity, data, null, 20))
                }
            }
        }
    }

    /**
     * Type 11 pads the splash root by the insets and returns compat unchanged, so the insets are
     * not consumed and child views still receive them. All other types delegate to a
     * PaddingInsetsListener created for the call.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            11 -> {
                val activity = target as SplashScreenActivity
                // 7: system bars
                val insets = compat.getInsets(7)
                (activity.requireBinding() as SplashScreenBinding).root.setPadding(insets.left, insets.top, insets.right, insets.bottom)
                return compat
            }
            // A bar's padding kept clear of the system bars and the cutout: its role is
            // app.live.ui2.PaddingInsetsListener.
            else -> return PaddingInsetsListener(target as Padding).onApplyWindowInsets(view, compat)
        }
    }

    override fun onDismiss() {
        (target as PowerSpinnerView).dismiss()
    }

    override fun onSuccess(o: Any?) {
        F1.a(target as FeedResultHandler, o)
    }

    override fun a(display: Display) {
        (target as v_2).a(display)
    }

    /**
     * Type 4 passes target, as a View.OnClickListener, to r_2.a together with the view and
     * coordinates. Type 16 calls a on a c_2 target, and any other type calls a on an f_2 target.
     */
    override fun a(view: View, x: Float, y: Float) {
        when (type) {
            4 -> com.vallania.sdk.flow.components.helper.r_2.a(target as View.OnClickListener, view, x, y)
            16 -> (target as com.vallania.sdk.flow.components.video.c_2).a(view, x, y)
            else -> (target as com.vallania.sdk.flow.components.video.popup.f_2).a(view, x, y)
        }
    }

    /**
     * Type 14 routes to an InstreamAd target and any other type to InstreamAudioAd. In both cases
     * item must be an l6_2.
     */
    override fun a(item: x_2, state: com.my.target.s_2) {
        when (type) {
            14 -> (target as InstreamAd).a(item as l6_2, state)
            else -> (target as InstreamAudioAd).a(item as l6_2, state)
        }
    }

    /**
     * limitTracking is stored even when it is null. A non-empty id replaces the stored id and both
     * digests.
     */
    override fun onAdvertisingIdLoaded(limitTracking: Boolean?, advertisingId: String?) {
        val info = target as AdvertisingInfo
        info.limitTracking = limitTracking
        if (!TextUtils.isEmpty(advertisingId)) {
            info.advertisingId = advertisingId
            info.idDigest = DigestUtils.digest(advertisingId)
            // The secondary digest is computed from info.advertisingId, which was just assigned,
            // so both digests come from the same id.
            info.idSecondaryDigest = DigestUtils.secondaryDigest(info.advertisingId)
        } else {
            // Fall back to the advertising id stored in secure settings
            try {
                val context = info.context
                if (context != null) {
                    val contentResolver = context.contentResolver
                    // The secure-settings fallback runs only when limit_ad_tracking reads 0. If
                    // the setting is missing, the SettingNotFoundException is caught below. A null
                    // or empty stored id leaves the earlier values in place.
                    if (contentResolver != null && Settings.Secure.getInt(contentResolver, "limit_ad_tracking") == 0) {
                        val string = Settings.Secure.getString(contentResolver, "advertising_id")
                        if (string != null && !string.isEmpty()) {
                            info.advertisingId = string
                            info.idDigest = DigestUtils.digest(string)
                            info.idSecondaryDigest = DigestUtils.secondaryDigest(info.advertisingId)
                        }
                    }
                }
            } catch (e: Settings.SettingNotFoundException) {
                // Setting absent: keep the current values
            }
        }
        // AdvertisingManager is notified whenever a listener is set, whether or not an id was
        // found.
        if (info.listener != null) {
            AdvertisingManager.onInfoUpdated()
        }
    }
}
