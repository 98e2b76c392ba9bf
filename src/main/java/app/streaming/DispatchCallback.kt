/*
 * Adapts one target object to many callback interfaces. Each override casts target to the type
 * that method expects and forwards the call's arguments, often to a static helper that takes the
 * target as its first argument. Methods declared by more than one interface choose their handler
 * by kind, which is fixed per instance. Besides target and kind no state is kept, so calls need no
 * order. A target of the wrong type fails with ClassCastException at the cast.
 */
package app.streaming

import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import activity.ActivityResultCallback

import androidx.activity.result.ActivityResult
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.f1_2

import com.vallania.sdk.base.common.executor.ValueConsumer

import codec.CodecInfo
import codec.MimeTypeHelper
import codec.ScoreProvider

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.chartboost.sdk.impl.pl
import com.chartboost.sdk.impl.y2_2
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.vallania.sdk.base.common.mraid.u0_2
import com.vallania.sdk.video.exo.audio.t0_2

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.bidmachine.nativead.view.VideoPlayerActivity
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.MetricRequirement
import io.bidmachine.protobuf.sdk.VisibilityMetric

import java.io.Serializable

import live.setup.GoLiveController
import live.setup.YouTubeSetupFragment

import logging.LazyLogSupplier

import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.TopicManager
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.provider.TopicProvider
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.browser.BrowserActivity

import androidx.core.view.OnApplyWindowInsetsListener as ViewListener

/**
 * Forwards each callback to [target]; where several callbacks share a method, [kind] selects the handler.
 */
class DispatchCallback(val target: Any, val kind: Int) :
    ValueConsumer, LazyLogSupplier, f1_2,
    ActivityResultCallback,
    OnSuccessListener<Any?>,
    com.vallania.sdk.base.common.executor.o_2,
    com.vallania.sdk.video.exo.audio.p_2,
    ScoreProvider,
    DTBMRAIDCloseButtonListener,
    pl.b_2,
    ViewListener,
    FunctionWithThrowable<Any?, Any?>,
    com.vallania.sdk.video.guava.d_2,
    HyBidAdvertisingId.Listener,
    TopicProvider.Callback,
    AdRequestFactory.Callback,
    MRAIDView.OnExpandCreativeFailListener,
    BrowserActivity.WebViewCloseListener,
    com.mbridge.msdk.config.component.info.provider.listener.a {

    /**
     * Of the three overloads named a, this is the no-argument one; the two at the end of the class
     * differ only in parameter type.
     */
    override fun a() {
        FullscreenAdActivity.a(target as com.chartboost.sdk.impl.l)
    }

    override fun accept(value: Any?) {
        when (kind) {
            // Only kind 0 reaches the advertising-id handler; every other kind goes to u0_2 and
            // needs a Serializable value, so a null value fails the non-null cast.
            0 -> (target as AdvertisingIdProvider).invoke(value)
            else -> (target as u0_2).a(value as Serializable)
        }
    }

    override fun apply(obj: Any?): Any? {
        return when (kind) {
            // Only kind 12 takes the location branch, with the target also passed as the helper's
            // first argument; any other kind expects a v_2 argument.
            12 -> io.appmetrica.analytics.location.impl.u_2.a(
                target as io.appmetrica.analytics.location.impl.u_2,
                obj as LocationManager
            )
            else -> (target as com.vallania.sdk.video.exo.extractor.mp4.o_2).a(obj as com.vallania.sdk.video.exo.extractor.mp4.v_2)
        }
    }

    override fun f(result: Bundle, requestKey: String) {
        val controller = target as GoLiveController
        // getBoolean returns false for a missing key, so a result without "ready" leaves the
        // controller untouched.
        if (result.getBoolean("ready")) {
            controller.needsSetup = false
            (controller.button.invoke() as TextView?)?.setText(com.dalnetix.lily.live.R.string.create_live)
            // "continue" is read only inside the ready branch, so a result with continue true and
            // ready false never starts going live.
            if (result.getBoolean("continue")) controller.goLive.invoke()
        }
    }

    override fun get(): Any? {
        // The kinds listed here pick a log message; any other kind falls to the final return. For
        // example, kind 26 with a ScaleType constant named X yields "Unsupported ScaleType - X".
        when (kind) {
            1 -> {
                val activity = target as VideoPlayerActivity
                val companion = VideoPlayerActivity.f
                return "VideoPlayerActivity started, position: ${activity.c}"
            }
            // Each branch prints the enum constant's name, so the text follows the constant as
            // declared.
            23 -> return "Unsupported TaskName - ${(target as Rendering.Phase.Event.Task.TaskName).name}"
            24 -> return "Unsupported ViewComponentType - ${(target as Rendering.Phase.ViewComponent.ViewComponentType).name}"
            25 -> return "Unsupported EventName - ${(target as Rendering.Phase.Event.EventName).name}"
            26 -> return "Unsupported ScaleType - ${(target as Rendering.Image.ScaleType).name}"
            28 -> {
                val mr = target as MetricRequirement
                return "Unsupported Metric - ${mr.metricCase.name}, it must be GeometryMetric or VisibilityMetric or LifecycleMetric or OverlapMetric"
            }
        }
        return "Unsupported VisibilityScope - ${(target as VisibilityMetric.VisibilityScope).name}"
    }

    /**
     * Scores a codec for the target format. The result is 0 or 1 only: 0 if the codec's mime type
     * matches neither the format's n field nor its alternative mime type, 0 if the format is not
     * supported, otherwise 1 only when isCompatible also holds.
     */
    override fun getScore(format: Any?): Int {
        val mime = target as io.bidmachine.media3.common.b_2
        val r = format as CodecInfo
        val mt = r.mimeType
        if ((!mt.equals(mime.n)) && (!mt.equals(MimeTypeHelper.alternativeMimeType(mime)))) return 0
        // The false flag is passed unchanged to the support check.
        if (!r.isFormatSupported(mime, false)) return 0
        return if (r.isCompatible(mime)) 1 else 0
    }

    override fun onActivityResult(result: Any?) {
        val fragment = target as YouTubeSetupFragment
        // Any code other than RESULT_OK, including a cancel, shows the declined message.
        if ((result as ActivityResult).resultCode != android.app.Activity.RESULT_OK) {
            // context is null once the fragment is detached, and then the toast is skipped.
            fragment.context?.let { Toast.makeText(it, com.dalnetix.lily.live.R.string.yt_setup_permission_declined, Toast.LENGTH_LONG).show() }
        }
        // Runs for every result, accepted or declined, so the status view always refreshes.
        fragment.refreshStatus(false)
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (kind) {
            // Only kind 11 goes to the full-screen activity; every other kind goes to the helper
            // on l.
            11 -> FullscreenAdActivity.a(target as FullscreenAdActivity, view, insets)
            else -> com.vungle.ads.internal.ui.l.a(target as com.vungle.ads.internal.ui.l, view, insets)
        }
    }

    override fun onExpandFailed() {
        when (kind) {
            // Only kind 17 routes to the activity; any other kind treats the target as a view.
            17 -> AdFeedbackActivity.a(target as AdFeedbackActivity)
            else -> AdFeedbackView.a(target as AdFeedbackView)
        }
    }

    override fun onHyBidAdvertisingIdFinish(isOptedOut: String?, customUserId: Boolean?) {
        DeviceInfo.a(target as DeviceInfo, isOptedOut, customUserId)
    }

    override fun onRequestCreated(request: AdRequest) {
        RequestManager.a(target as RequestManager, request)
    }

    override fun onResult(result: List<*>) {
        TopicManager.a(target as TopicManager, result)
    }

    override fun onSuccess(result: Any?) {
        // Only kind 4 goes to the generic handler with result as is; otherwise result must be an
        // AppSetIdInfo.
        if (kind == 4) {
            y2_2.a(target as SuccessHandler, result)
        } else {
            com.vungle.ads.internal.platform.c_2.a(target as com.vungle.ads.internal.platform.c_2, result as AppSetIdInfo)
        }
    }

    override fun onWebViewCloseRequested() {
        BrowserActivity.b(target as BrowserActivity)
    }

    override fun useCustomButtonUpdated() {
        when (kind) {
            // Only kind 9 routes to the interstitial activity; every other kind routes to the
            // MRAID handler.
            9 -> ApsInterstitialActivity.d(target as ApsInterstitialActivity)
            else -> ApsMraidHandler.e(target as ApsMraidHandler)
        }
    }

    override fun a(error: com.vallania.sdk.video.exo.audio.k_2) {
        (target as t0_2).a(error)
    }

    override fun a(data: Map<*, *>) {
        com.mbridge.msdk.config.component.info.provider.a.a(target as com.mbridge.msdk.config.component.info.provider.a, data)
    }
}
