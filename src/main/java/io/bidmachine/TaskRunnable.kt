/*
 * Packs a target object, an integer opcode and two arguments into one Runnable, so that many
 * unrelated deferred actions can share a single class. run() switches on the opcode, casts the
 * three stored values to the types that branch expects, and performs one action. These actions
 * fill request or signal builders, write a trace context to a scope cache, forward to a player or
 * SDK method, build and load a banner view, or deliver a bitmap to a listener. Each instance
 * carries everything it needs in its fields, and no state is shared between branches. A mismatch
 * between the opcode and the argument types only fails, with ClassCastException, when run()
 * executes, not at construction.
 */
package io.bidmachine

import actiondetails.ActionDetails
import actions.ActionEvent
import analytics.FormatChangeNotifier
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import android.widget.FrameLayout

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.google.common.base.Preconditions
import com.smaato.sdk.core.om.SmaatoViewabilityManager
import com.unity3d.services.banners.UnityBannerSize
import com.vungle.ads.VungleAdSize
import com.vungle.ads.VungleBannerView

import app.blur2.GameCompositor
import settings.ListenerConfig
import ad.view.CallbackAdapter
import deviceutil.DeviceDescription

import io.appmetrica.analytics.idsync.impl.D
import io.appmetrica.analytics.idsync.impl.n_2
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.sdk.MaskedSignals
import io.sentry.k4_2
import io.sentry.n7_2

import logging.LogHolder

import mediaevents.Event2
import mediaevents.MediaEvent
import mediaevents.MediaEventSink
import mediasource.MediaSourceInfo

import net.pubnative.lite.sdk.UserAgentProvider
import net.pubnative.lite.sdk.viewability.baseom.BaseViewabilityManager

import org.zaldetra.sdk.adapter.AdEvent
import org.zaldetra.sdk.adapter.AdViewHolder
import org.zaldetra.sdk.ads.Ad
import org.zaldetra.sdk.ads.banner.BannerFormat
import org.zaldetra.sdk.ads.banner.BannerManager
import org.zaldetra.sdk.ads.banner.`BannerManager$showAd$1$1`
import org.zaldetra.sdk.ads.banner.BannerView
import org.zaldetra.sdk.ads.banner.ext.getHeight
import org.zaldetra.sdk.ads.banner.ext.getWidth
import org.zaldetra.sdk.ads.banner.helper.DeviceInfo as BidonDeviceInfo
import org.zaldetra.sdk.ads.banner.refresh.BannersCacheImpl
import org.zaldetra.sdk.config.BidonError
import org.zaldetra.sdk.logs.analytic.AdValue
import org.zaldetra.sdk.stats.models.BidType

import playback.FormatEvaluation
import playback.PlayerCore
import playback.PlayerEventForwarder
import playerhost.PlayerHost
import ads.omsdk.SessionPrivacyInfo
import ad.view.AdSession2
import tasks.TaskBuffer
import values.ValueUtils
import viewability.ViewabilityInitializer

import yads.bu1
import yads.cl_2
import yads.co1
import yads.cp1
import yads.do1
import yads.fm3
import yads.gk3
import yads.in1
import yads.jm3
import yads.l00_2
import yads.nx0
import yads.o51
import yads.pk0
import yads.qk0
import yads.un1
import yads.va0
import yads.vu1
import yads.zn1

/**
 * The opcode picks the branch in run(). target, firstArg and secondArg must already have the types
 * that branch casts them to, and any opcode other than 0 to 28 falls into the else branch.
 */
class TaskRunnable(
    @JvmField val target: Any?,
    @JvmField val opcode: Int,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // In most branches target is the receiver or main object, and firstArg and secondArg are
        // its inputs.
        when (opcode) {
            0 -> {
                val fragment = target as ScheduleListFragment
                val builder = firstArg as InitRequest.Builder
                val initializer = secondArg as BidMachineInitializer
                // The refresh runs before the read, so setIfa receives whatever the refresh stored
                // for this context.
                AdvertisingIdHelper.refresh(fragment.appContext)
                builder.setIfa(AdvertisingIdHelper.getAdvertisingId(fragment.appContext))
                // The vendor id is read as a nullable String. TextUtils.isEmpty treats null and
                // empty alike, so setIfv is skipped in both cases and the builder's ifv is not
                // touched.
                val ifv = initializer.vendorIdHolder.value as String?
                if (!TextUtils.isEmpty(ifv)) {
                    builder.setIfv(ifv)
                }
            }

            1 -> {
                val deviceInfo = target as DeviceInfo
                val builder = firstArg as MaskedSignals.Builder
                val privacyInfo = secondArg as SessionPrivacyInfo
                // The same setter class writes both values under one privacy info, distinguished
                // by index: 0 for the model and 1 for the getHWV value.
                ValueUtils.applyValue(deviceInfo.getModel(), MaskedSignalSetter(builder, privacyInfo, 0))
                ValueUtils.applyValue(deviceInfo.getHWV(), MaskedSignalSetter(builder, privacyInfo, 1))
            }

            2 -> {
                val options = (target as io.sentry.cache.f_2).a
                val traceContext = firstArg as n7_2?
                val scope = secondArg as k4_2
                // With no trace context supplied, a default one is built from the ids in the
                // scope's propagation context, labelled "default" and marked "auto", so the cache
                // is still written. Otherwise the given context is stored as is. Both paths write
                // under the same ".scope-cache" and "trace.json" names.
                if (traceContext == null) {
                    val propagationContext = scope.s
                    val traceId = propagationContext.a
                    val spanId = propagationContext.b
                    val defaultContext = n7_2(traceId, spanId, "default", null)
                    defaultContext.j = "auto"
                    io.sentry.cache.b_2.d(options, defaultContext, ".scope-cache", "trace.json")
                } else {
                    io.sentry.cache.b_2.d(options, traceContext, ".scope-cache", "trace.json")
                }
            }

            // Pure forwarding: target receives firstArg and secondArg unchanged. Branches 4, 7,
            // 21, 22, 24, 25, 26 and 28 follow the same shape.
            3 -> (target as com.vallania.sdk.video.exo.k1_2).a(
                firstArg as com.vallania.sdk.video.guava.i_2,
                secondArg as com.vallania.sdk.video.exo.source.s_2
            )

            4 -> (target as com.vallania.sdk.video.exo.m1_2).a(
                firstArg as Pair<*, *>,
                secondArg as com.vallania.sdk.video.exo.source.o_2
            )

            5 -> {
                val event = target as Event2
                val sink = firstArg as MediaEventSink
                val sourceInfo = secondArg as MediaSourceInfo
                // checkNotNull throws NullPointerException when pendingMedia is null, so dispatch
                // only happens when the event holds media.
                val media = Preconditions.checkNotNull(event.pendingMedia)
                sink.dispatch(MediaEvent(sourceInfo, media))
            }

            6 -> {
                val host = target as PlayerHost
                val format = firstArg as androidx.media3.common.b_2
                val evaluation = secondArg as FormatEvaluation
                // The cast assumes the host's forwarder is a PlayerEventForwarder. The format
                // change is sent as event type 1017 through the player's analytics.
                val forwarder = host.eventForwarder as PlayerEventForwarder
                val deviceDescription = DeviceDescription.text
                val player = forwarder.player
                val stateFlags = PlayerCore.stateFlags
                val analytics = player.analytics
                // The event time is read once and passed both to sendEvent and to
                // FormatChangeNotifier, so the event and its payload carry the same timestamp.
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(eventTime, 1017, FormatChangeNotifier(eventTime, format, evaluation, 0))
            }

            7 -> (target as com.vallania.sdk.video.exo.audio.v_2).b(
                firstArg as com.vallania.sdk.video.exo.n0_2,
                secondArg as com.vallania.sdk.video.exo.decoder.h_2
            )

            // A static helper receives the target as its first parameter instead of being called
            // on it. Branches 11, 13, 15, 16, 19, 20, 23 and 27 use the same pattern.
            8 -> n_2.a(target as D, firstArg as n_2, secondArg as RequestConfig)

            9 -> {
                val session = target as AdSession2
                val actionEvent = firstArg as ActionEvent
                // details may be null and is passed through. When the session has no action
                // handler, the safe call skips the call and the event goes nowhere.
                val details = secondArg as ActionDetails?
                session.actionHandler?.handleAction(session, actionEvent, details)
            }

            10 -> {
                val buffer = target as TaskBuffer
                val handler = firstArg as Handler
                val task = secondArg as Runnable
                // Clearing happens on the calling thread before the post, not inside the posted
                // task, so the buffer is already empty when post returns.
                buffer.pending.clear()
                handler.post(task)
            }

            11 -> UserAgentProvider.a(target as UserAgentProvider, firstArg as Context, secondArg as SharedPreferences)

            12 -> {
                val adapter = target as CallbackAdapter
                val actionEvent = firstArg as ActionEvent
                // This is the same handling as branch 9, but for a CallbackAdapter: without an
                // action handler nothing happens.
                val details = secondArg as ActionDetails?
                adapter.actionHandler?.handleAction(adapter, actionEvent, details)
            }

            13 -> ViewabilityInitializer.initialize(
                target as SmaatoViewabilityManager,
                firstArg as Application,
                secondArg as String
            )

            14 -> {
                val bannerAd = target as org.zaldetra.dtexchange.impl.d_2
                val adSpot = firstArg as InneractiveAdSpot?
                val context = (secondArg as Context?)!!
                val controller = adSpot?.selectedUnitController as? InneractiveAdViewUnitController
                if (controller != null) {
                    val layout = FrameLayout(context)
                    // The events listener is set before bindView. The layout is wrapped in
                    // AdViewHolder only after the controller has been bound to it.
                    controller.setEventsListener(org.zaldetra.dtexchange.impl.b_2(bannerAd))
                    controller.bindView(layout)
                    bannerAd.d = AdViewHolder(layout)
                }
                // Fill is emitted whether or not a view was bound; only a null ad suppresses it.
                val ad = bannerAd.b.ad
                if (ad != null) {
                    bannerAd.emitEvent(AdEvent.Fill(ad))
                }
            }

            15 -> `BannerManager$showAd$1$1`.d(target as BannerManager, firstArg as Ad, secondArg as AdValue)

            16 -> BannersCacheImpl.b(
                target as Function3<*, *, *>,
                firstArg as kotlin.Pair<*, *>,
                secondArg as BannerView
            )

            17 -> {
                val params = target as org.zaldetra.unityads.impl.c_2
                val placementId = firstArg as String
                val bannerAd = secondArg as org.zaldetra.unityads.impl.b_2
                // The width and height come from extension functions on params.b, so the view is
                // created at exactly those dimensions for the given placement id and the activity
                // in params.a.
                val width = params.b.getWidth()
                val height = params.b.getHeight()
                val size = UnityBannerSize(width, height)
                val activity = params.a
                val view = com.unity3d.services.banners.BannerView(activity, placementId, size)
                // The view is stored on bannerAd and its listener is set before load(), so
                // callbacks raised by loading find both already in place.
                bannerAd.c = view
                view.setListener(org.zaldetra.unityads.impl.a(bannerAd))
                view.load()
            }

            18 -> {
                val params = target as org.zaldetra.vungle.impl.b_2
                val placementId = firstArg as String
                val bannerAd = secondArg as org.zaldetra.vungle.impl.d_2
                val activity = params.a
                // The when covers every BannerFormat. Adaptive depends on the device: a tablet
                // gets BANNER_LEADERBOARD and a phone gets BANNER.
                val size = when (params.b) {
                    BannerFormat.MRec -> VungleAdSize.MREC
                    BannerFormat.LeaderBoard -> VungleAdSize.BANNER_LEADERBOARD
                    BannerFormat.Banner -> VungleAdSize.BANNER
                    BannerFormat.Adaptive ->
                        if (BidonDeviceInfo.isTablet) VungleAdSize.BANNER_LEADERBOARD else VungleAdSize.BANNER
                }
                val view = VungleBannerView(activity, placementId, size)
                bannerAd.c = view
                view.adListener = org.zaldetra.vungle.impl.c_2(bannerAd, params)
                // RTB loads with the payload from params.f. If that payload is missing, LoadFailed
                // is emitted with IncorrectAdUnit naming the demand id and "payload", and load is
                // never called, though the view and listener are already attached. Any other bid
                // type uses the no-argument load.
                if (params.c.bidType == BidType.RTB) {
                    val payload = params.f
                    if (payload == null) {
                        val demandId = bannerAd.b.demandId
                        val error = BidonError.IncorrectAdUnit(demandId, "payload")
                        bannerAd.emitEvent(AdEvent.LoadFailed(error))
                    } else {
                        view.load(payload)
                    }
                } else {
                    view.load()
                }
            }

            19 -> BaseViewabilityManager.a(target as BaseViewabilityManager, firstArg as Application, secondArg as String)

            20 -> bu1.a(target as bu1, firstArg as String, secondArg as Throwable)

            // Branches 21 and 24 pass the same argument types, nx0 and va0, to different receivers
            // and methods.
            21 -> (target as cl_2).b(firstArg as nx0, secondArg as va0)

            22 -> (target as co1).a(firstArg as do1, secondArg as in1)

            23 -> cp1.a(target as cp1, firstArg as jm3, secondArg as fm3)

            24 -> (target as gk3).b(firstArg as nx0, secondArg as va0)

            25 -> (target as pk0).a(firstArg as qk0, secondArg as Exception)

            26 -> (target as un1).a(firstArg as o51, secondArg as zn1)

            27 -> vu1.a(target as vu1, firstArg as Context, secondArg as l00_2)

            28 -> (target as com.vallania.sdk.video.exo.source.v_2).a(
                firstArg as com.vallania.sdk.video.exo.source.w_2,
                secondArg as com.vallania.sdk.video.exo.source.o_2
            )

            else -> {
                // The listener runs only if the compositor's current config is the very instance
                // (===) this task captured, so a bitmap produced for a replaced config is
                // discarded.
                val compositor = target as GameCompositor
                val listenerConfig = firstArg as ListenerConfig
                val bitmap = secondArg as Bitmap?
                try {
                    try {
                        if (compositor.state.config === listenerConfig) {
                            // Any throwable from the listener, including the one from !! on a null
                            // listener, is logged as a warning instead of propagating out of
                            // run().
                            listenerConfig.listener!!.invoke(bitmap)
                        }
                    } catch (t: Throwable) {
                        LogHolder.logger.warn()
                    }
                } finally {
                    // The finally clears frameInFlight on every path, whether the bitmap was
                    // delivered, discarded as stale, or the listener threw.
                    compositor.frameInFlight = false
                }
            }
        }
    }
}
