/*
 * Runs one of many unrelated deferred actions against a single target object, chosen by an integer
 * id, so one Runnable class can be posted for any of them. run casts target to the type its branch
 * expects, then either calls one method on it or runs a short inline routine. These routines
 * attach price and response data to a loaded ad, reset a bandwidth meter after a network change,
 * cancel pending loads or jobs and clear their references, or fade out an overlay. A target whose
 * type does not match its branch's cast makes run throw ClassCastException. Any id outside 0 to 28
 * falls through to dismissing a DrawOverlayController.
 */
package app.gam

import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.media3.ui.PlayerView
import app.adload.AdLoader
import app.adload.AdRequestHandle
import app.ads.AdPresenter
import app.bandwidth.BandwidthListener
import app.bandwidth.BandwidthMeter
import app.bandwidth.SlidingPercentile
import app.flow.FlowBinder
import app.flow.FlowController
import app.flow.FlowHolder
import app.flow.FlowStep
import app.live.ui2.CameraTouchHandler
import app.live.ui2.DrawOverlayController
import app.live.ui2.PillAlphaListener
import app.live.ui2.PillOverlayView
import app.logging.Logger2
import app.net.DeviceInfo
import app.net.NetworkCallbackRef
import app.panel.PanelAction
import app.panel.ScrollingPanel
import app.refresh.RefreshTask
import app.state.StateSync
import app.state.StateUpdater
import app.tasks.TaskHandle
import app.tasks.TaskState
import app.views.ViewRefresher
import app.work.WorkRunner
import com.appodeal.ads.adapters.admobmediation.mrec.a
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.ResponseInfo
import com.google.common.base.Ascii
import com.inmobi.media.B0
import com.inmobi.media.Ci
import com.inmobi.media.E2
import com.inmobi.media.L4
import com.inmobi.media.Lo
import com.inmobi.media.V8
import com.inmobi.media.Y5
import com.inmobi.media.a2_2
import com.inmobi.media.so_2
import com.inmobi.media.xi_2
import com.ironsource.adapters.smaato.banner.SmaatoBannerAdapter
import com.my.tracker.campaign.CampaignService
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import com.vallania.sdk.flow.components.video.t_2
import io.bidmachine.ads.networks.gam.e_2
import io.bidmachine.ads.networks.gam_dynamic.c0_2
import io.bidmachine.ads.networks.gam_dynamic.p_2
import io.bidmachine.protobuf.Waterfall
import java.util.Locale

class ActionRunner(val target: Any, val actionId: Int) : Runnable {

    override fun run() {
        when (actionId) {
            0 -> {
                // Both casts throw if the loader's e field, or later its f field, holds another
                // type.
                val mrecLoader = target as a
                val adHolder = mrecLoader.e as MrecAdHolder
                val adView: BaseAdView? = adHolder.adView
                var adInfo: p_2? = null
                if (adView != null) {
                    // Reads the estimated price by following this field path through reflection.
                    val price: Waterfall.Result.EstimatedPrice? = AdPriceReader.readPrice(
                        arrayOf("zza", "zzj", "zza", "a", "a", "k", "ae"), adView
                    )
                    val responseInfo: ResponseInfo? = adView.responseInfo
                    // The response text is the toString form of the ad's ResponseInfo, or null
                    // when the ad view reports none.
                    val responseText: String?
                    if (responseInfo != null) {
                        responseText = responseInfo.toString()
                    } else {
                        responseText = null
                    }
                    // An info object is built when either piece is present, so p_2 may get a null
                    // price or null text, but never both.
                    if (price != null || responseText != null) {
                        adInfo = p_2(price, responseText)
                    }
                }
                // The holder is updated first, then the c0_2 held in f receives the same value,
                // which is null when there was no ad view or nothing was found.
                adHolder.setAdInfo(adInfo)
                (mrecLoader.f as c0_2).b(adHolder, adInfo)
            }

            1 -> {
                val callbackRef = target as NetworkCallbackRef
                // If the listener is gone, no network type is read and the meter is left
                // untouched.
                val listener = callbackRef.listenerRef.get() as BandwidthListener?
                if (listener != null) {
                    val networkType = callbackRef.monitor.currentNetworkType()
                    val meter: BandwidthMeter = listener.meter
                    // Every read and write of meter fields below happens inside the meter's
                    // monitor, so it is atomic relative to other code that synchronizes on the
                    // same meter.
                    synchronized(meter) {
                        val previousType = meter.networkType
                        // Example: previous 0, new 2 and no country code passes. Previous 2, new
                        // 2, a country code set and resetOnNetworkChange false is ignored.
                        if ((previousType == 0 || meter.resetOnNetworkChange) &&
                            (previousType != networkType || meter.countryCode == null)
                        ) {
                            meter.networkType = networkType
                            // For types 1, 0 and 8 only the new type is recorded; the estimate,
                            // counters and percentile keep their values.
                            if (networkType != 1 && networkType != 0 && networkType != 8) {
                                // The country code is looked up once and reused on every later
                                // change.
                                if (meter.countryCode == null) {
                                    val context: Context? = meter.context
                                    val sdkInt = DeviceInfo.sdkInt
                                    val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                                    val networkCountryIso = telephonyManager?.networkCountryIso
                                    val countryCode: String
                                    // An empty or absent telephony country, or a missing context
                                    // or TelephonyManager, falls back to the default locale's
                                    // country, upper-cased the same way.
                                    if (networkCountryIso != null && !TextUtils.isEmpty(networkCountryIso)) {
                                        countryCode = Ascii.toUpperCase(networkCountryIso)
                                    } else {
                                        countryCode = Ascii.toUpperCase(Locale.getDefault().country)
                                    }
                                    meter.countryCode = countryCode
                                }
                                meter.bitrateEstimate = meter.initialBitrateEstimate(networkType)
                                val elapsedRealtime = SystemClock.elapsedRealtime()
                                // The pending sample is reported with the new estimate before the
                                // counters below are cleared, so bytes counted under the old
                                // network are still emitted once. With no active streams, the
                                // elapsed time is reported as 0, and it is truncated from Long to
                                // Int.
                                meter.notifyBandwidthSample(
                                    if (meter.streamCount > 0) (elapsedRealtime - meter.sampleStartTimeMs).toInt() else 0,
                                    meter.sampleBytesTransferred,
                                    meter.bitrateEstimate
                                )
                                meter.sampleStartTimeMs = elapsedRealtime
                                meter.sampleBytesTransferred = 0L
                                meter.totalBytesTransferred = 0L
                                meter.totalElapsedTimeMs = 0L
                                // Clearing the sliding percentile drops all earlier samples, so
                                // later estimates draw only on traffic after this change.
                                val percentile: SlidingPercentile = meter.slidingPercentile
                                percentile.samples.clear()
                                percentile.sortOrder = -1
                                percentile.nextSampleIndex = 0
                                percentile.totalWeight = 0
                            }
                        }
                    }
                }
            }

            2 -> (target as RefreshTask).refresh()
            3 -> (target as StateUpdater).update(false)
            4 -> (target as StateSync).sync()
            5 -> (target as PlayerView).invalidate()
            6 -> (target as PanelAction).perform()
            7 -> (target as ScrollingPanel).scrollView.fullScroll(130)
            8 -> (target as t_2).a()
            9 -> {
                val presenter = target as AdPresenter
                // The cancel is guarded so that a throwing loader is logged and the reference
                // below is still cleared.
                try {
                    val loader: AdLoader? = presenter.loader
                    if (loader != null) {
                        loader.cancel()
                    }
                } catch (e: Throwable) {
                    Logger2.logError(e)
                }
                // Cleared in every case, so a second run finds null and skips the cancel.
                presenter.loader = null
            }

            10 -> {
                val gamAdapter = target as e_2
                try {
                    // Same pattern as id 9: the cancel may throw, but c is set to null after the
                    // try in every case.
                    val handle = gamAdapter.c as AdRequestHandle?
                    if (handle != null) {
                        handle.cancel()
                    }
                } catch (e: Throwable) {
                    Logger2.logError(e)
                }
                gamAdapter.c = null
            }

            11 -> {
                val controller = target as FlowController
                val job: TaskHandle? = controller.job
                if (job != null) {
                    val state = job.state as TaskState
                    // Only a job that is neither completed nor cancelled gets cancel, so finished
                    // jobs are left alone; pending is cleared either way.
                    if (!state.completed && !state.cancelled) {
                        job.cancel()
                    }
                }
                controller.pending = null
            }

            12 -> (target as FlowStep).advance()
            13 -> {
                val binder: FlowBinder = (target as FlowHolder).binder
                // Nothing runs here directly; a WorkRunner with id 17 is queued on the binder's
                // dispatcher and runs wherever that dispatcher executes it.
                binder.dispatcher.dispatch(WorkRunner(binder, 17))
            }

            14 -> (target as ViewRefresher).refresh()
            15 -> B0.a(target as B0)
            16 -> Ci.a(target as Ci)
            17 -> E2.a(target as E2)
            18 -> L4.a(target as L4)
            19 -> Lo.a(target as Lo)
            20 -> V8.a(target as Y5)
            21 -> a2_2.a(target as a2_2)
            22 -> so_2.c(target as so_2)
            23 -> xi_2.a(target as xi_2)
            24 -> SmaatoBannerAdapter.b(target as SmaatoBannerAdapter)
            25 -> (target as CampaignService).stopSelf()
            26 -> (target as ViewPagerFixedSizeLayout).requestLayout()
            27 -> (target as CameraTouchHandler).callback.onResult(null, false)
            28 -> {
                val pillView = target as PillOverlayView
                // A fade already running is cancelled first, so two animators never write alpha to
                // the same view at once.
                val alphaAnimator = pillView.alphaAnimator
                if (alphaAnimator != null) {
                    alphaAnimator.cancel()
                }
                // Animates from 255 to 0 over 300 ms through a PillAlphaListener, and the animator
                // is stored so the next run can cancel it.
                val animator = ValueAnimator.ofInt(255, 0)
                animator.setDuration(300L)
                animator.addUpdateListener(PillAlphaListener(pillView, 0))
                animator.start()
                pillView.alphaAnimator = animator
            }

            else -> (target as DrawOverlayController).dismiss()
        }
    }
}
