/*
 * Runs one suspend entry point through one of many task bodies, picked by the kind value fixed at
 * construction, each casting the stored receiver to the type that branch needs. The tasks complete
 * a CoroutineWorker's future, update UI and streaming state, relay ad revenue and consent results,
 * map connectivity to a connection type, flush buffered events and drive renderer flows. The
 * receiver is the only state held, and a receiver of the wrong type for the kind throws at the
 * cast. Most branches end by returning Unit, while a few return a computed value.
 */
package androidx.work

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import b2.g3_2
import app.ui.p0
import app.ui.t0_2
import app.async.r0_2
import com.dalnetix.lily.live.services.FacebookService
import com.dalnetix.lily.live.services.RecorderService
import com.dalnetix.lily.live.services.TwitchService
import com.appodeal.ads.api.Device.ConnectionType
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.revenue.RevenueInfo
import com.appodeal.ads.v1_2
import com.appodeal.ads.x2_2
import com.appodeal.consent.ConsentForm
import com.moloco.sdk.Init.SDKInitResponse
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.g0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastActivity
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.i1_2
import i60.f0_2
import ih.y1_2
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.context.v0_2
import org.xmlpull.v1.XmlPullParser
import coroutines.CoroutineLauncher

/**
 * Runs one of several suspend tasks, chosen by [kind], against [receiver].
 */
class g_2(val receiver: Any?, val kind: Int) : suspend (Any?) -> Any? {

    // The form the call sites use: the receiver, the completion (always null there), the kind.
    constructor(receiver: Any?, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(receiver, kind)

    /**
     * Any kind outside 0 to 28, negatives included, takes the else branch.
     */
    override suspend fun invoke(c: Any?): Any? {
        when (kind) {
            0 -> {
                val worker = (receiver as CoroutineWorker)
                // Both outcomes go into worker.future, so a failure in doWork, cancellation
                // included, becomes the future's exception instead of being thrown to the caller.
                try {
                    val output = worker.doWork()
                    worker.future.set(output)
                } catch (t: Throwable) {
                    worker.future.setException(t)
                }
            }
            1 -> {
                val owner = (receiver as g3_2).b
                owner.n.c()
            }
            2 -> {
                val background = receiver as t0_2
                (f0_2.R(p0(background, null, 1), p60.d_2.e) as Bitmap?)?.let { thumbnail ->
                    if(background.k == null) {
                        // Reached only while k is still null, so an existing thumbnail is never
                        // replaced and t0_2.b runs only when k is first set.
                        background.k = thumbnail
                        t0_2.b(background)
                    }
                }
            }
            3 -> {
                l60.l.o(gd.e_2.c, ab.d0_2(receiver as bd.k_2, null, 6))
            }
            4 -> {
                (receiver as c0.c0_2).v.m()
            }
            5 -> {
                val data =receiver as r0_2
                var updated = false
                try {
                    // Any failure other than cancellation leaves updated false, and the state
                    // below is still written with that false.
                    updated = f0_2.R(a10.n_2(data, null, 5), p60.d_2.e) as Boolean
                } catch (e: CancellationException) {
                    throw e
                } catch (_: Exception) { }
                // Retry until the state update is applied atomically.
                while (true){
                    val oldState = data.c.value
                    val newState = cc.o0.a(oldState as cc.o0, null, null, null, null, updated, 15)
                    // The loop ends only when data.c.b returns true for this exact pair; on false
                    // the current value is read again and a new state is built from it.
                    if(data.c.b(oldState, newState)){
                        break
                    }
                }
            }
            6 -> {
                val service = receiver as FacebookService
                l60.l.o(l60.g_2(service.eventChannel), ab.d0_2(service, null, 12))
            }
            7 -> {
                val recorder = receiver as RecorderService
                // The reset comes before the restart, and the restart runs only when streamer is
                // non-null, using the current streamConfig.
                recorder.resetStream()
                f0_2.p(1000L)
                recorder.streamer?.f(recorder.streamConfig)
            }
            8 -> {
                val service = receiver as TwitchService
                l60.l.o(l60.g_2(service.eventChannel), ab.d0_2(service, null, 14))
            }
            9 -> {
                val info = receiver as RevenueInfo
                (com.appodeal.ads.services.k_2.a.value as com.appodeal.ads.services.i_2).b(info)
                // The listener is optional: when m1_2.e is null the callback is skipped but the
                // launch below still runs.
                com.appodeal.ads.m1_2.e?.onAdRevenueReceive(info)
                val adRevenue = com.appodeal.ads.m1_2.d.value as v1_2
                CoroutineLauncher.launch(adRevenue.a.value as CoroutineScope, null, null, ab.d0_2(adRevenue, info, null, 15), 3)
            }
            10 -> {
                val internal = receiver as com.appodeal.ads.network.state.c_2
                logInternal("NetworkStateObserver", "Notify listeners (${internal.b.size}) about available network")
                // When d is null or there is no active network, networkInfo is null, its type is
                // null and the result is CONNECTIONTYPE_UNKNOWN.
                val networkInfo = internal.d?.activeNetworkInfo
                val networkProtocol = when (networkInfo?.type) {
                    ConnectivityManager.TYPE_MOBILE -> {
                        // Subtypes match by exact value; anything other than 0, 4 or 16 falls to
                        // MOBILE_4G, so subtype 13 gives MOBILE_4G.
                        when (networkInfo?.subtype) {
                            0 -> ConnectionType.MOBILE_UNKNOWN
                            4 -> ConnectionType.MOBILE_3G
                            16 -> ConnectionType.MOBILE_2G
                            else -> ConnectionType.MOBILE_4G
                        }
                    }
                    ConnectivityManager.TYPE_WIFI -> ConnectionType.WIFI
                    ConnectivityManager.TYPE_ETHERNET -> ConnectionType.ETHERNET
                    else -> ConnectionType.CONNECTIONTYPE_UNKNOWN
                }
                // The new type is stored on internal before it is handed to f0_2.R.
                internal.c = networkProtocol
                f0_2.R(com.appodeal.ads.network.state.a(internal, null),
                    n60.m_2.a
                )
            }
            11 -> {
                ur.a.d(receiver as com.appodeal.ads.r_2, com.appodeal.ads.networking.processors.c_2.b)
            }
            12 -> {
                // Both outcomes reach request.c: a ConsentForm wrapped in e_2 on success, the
                // failure's throwable wrapped in d_2 otherwise.
                val request = receiver as y1_2
                (request.c as com.appodeal.ads.utils.reflection.a).d(
                    (request.a_4 as ContextProvider).getApplicationContext()
                )
                    .onSuccess { form: ConsentForm -> request.c(com.appodeal.ads.regulator.e_2(form)) }
                    .onFailure { request.c(com.appodeal.ads.regulator.d_2(it)) }
            }
            13 -> {
                // Entries from i are passed with the processor second and code 18, those from j
                // with the processor first and code 17.
                for (event in com.moloco.sdk.acm.b_2.i) {
                    val processor = com.moloco.sdk.acm.b_2.b
                    f0_2.R(x2_2(event, processor, null, 18), p60.d_2.e)
                }
                for (event in com.moloco.sdk.acm.b_2.j) {
                    val processor = com.moloco.sdk.acm.b_2.b
                    f0_2.R(x2_2(processor, event, null, 17), p60.d_2.e)
                }
                // Both lists are cleared only after every entry has been handed on, so a later run
                // with nothing newly buffered passes nothing.
                com.moloco.sdk.acm.b_2.i.clear()
                com.moloco.sdk.acm.b_2.j.clear()
            }
            14 -> {
                // Kinds 14 and 15 hand over a single event, using the same argument order and code
                // as the j and i loops respectively.
                val processor = com.moloco.sdk.acm.b_2.b
                f0_2.R(x2_2(processor, receiver as com.moloco.sdk.acm.d_2, null, 17), p60.d_2.e)
            }
            15 -> {
                val processor = com.moloco.sdk.acm.b_2.b
                f0_2.R(x2_2(receiver as com.moloco.sdk.acm.h_2, processor, null, 18), p60.d_2.e)
            }
            16 -> {
                MolocoLogger.info("InitApi", "Successful Init")
                val call = (receiver as h30.h_2).a()
                // If typeOf throws, null is passed on and only ByteArray::class describes the
                // expected body.
                val type: KType? = try {
                    typeOf<ByteArray>()
                } catch (_: Throwable) {
                    null
                }
                val body = call.a(d40.a(ByteArray::class, type))
                // The body has to come back as a ByteArray; parseFrom turns it into the response
                // this branch returns.
                return SDKInitResponse.parseFrom(body as ByteArray)
            }
            17 -> {
                val connectivity = receiver as com.moloco.sdk.internal.services.a0_2
                // Poll until an active network with a usable transport appears.
                while (true) {
                    // The service and active network are looked up afresh on every pass, and a
                    // network counts only if it reports a Wi-Fi, cellular or Ethernet transport.
                    val cm = connectivity.a_4.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = cm.activeNetwork
                    val networkCapabilities = network?.let { cm.getNetworkCapabilities(network) }
                    if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        break
                    } else {
                        MolocoLogger.info("ConnectivityServiceImpl", "waiting because of no network connection")
                        f0_2.p(100L)
                    }
                }
                // The branch can only return true; without a qualifying network it keeps checking.
                return true
            }
            18 -> {
                val data = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o_2
                val bid = data.b
                // A null bid.d.b is replaced by the literal UNKNOWN_MTID, and the third argument
                // is always false.
                return data.d.i(bid.a, bid.d.b ?: "UNKNOWN_MTID", false)
            }
            19 -> {
                // The only branch that uses the invocation argument, which has to be a
                // FlowCollector; it receives a single null.
                @Suppress("UNCHECKED_CAST")
                (c as FlowCollector<Any?>).emit(null)
            }
            20 -> {
                val handler = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.staticrenderer.c_2).e
                // Kinds 20 and 21 share this shape, one using the f and j fields with g0_2 mode 1,
                // the other g and k with mode 2, and both return the combined result instead of
                // Unit.
                return l60.l.u(
                    v0_2(handler.f, handler.j, g0_2(3, null, 1), 0),
                    com.appodeal.ads.analytics.breadcrumbs.d_2(2, null, 16)
                )
            }
            21 -> {
                val renderer = (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.e_2).d
                return l60.l.u(
                    v0_2(renderer.g, renderer.k, g0_2(3, null, 2), 0),
                    com.appodeal.ads.analytics.breadcrumbs.d_2(2, null, 18)
                )
            }
            // Three kinds share this body, so each of them emits Unit to the same c of the
            // receiver.
            22, 23, 24 -> {
                (receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.c_2).c.emit(Unit)
            }
            25 -> {
                val internal = receiver as ab.t_2
                // Unlike kinds 20 and 21, the result of l60.l.v is not returned, and the branch
                // ends with Unit.
                l60.l.v(
                    cc.z_2(5, VastActivity.k, com.moloco.sdk.internal.ilrd.b_2(internal, null, 12)),
                    com.appodeal.ads.analytics.breadcrumbs.d_2(2, null, 19)
                )
            }
            26 -> {
                // Returns whatever i1_2.F produces from the given parser.
                return i1_2.F(receiver as XmlPullParser)
            }
            27 -> {
                val ad = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l
                // mute starts out holding null and is shared with the collector built below, which
                // also receives ad.
                val mute = Ref.ObjectRef<Any?>()
                val flow: Flow<*> = ad.h.l()
                flow.collect(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.d_2(1, mute, ad))
                // Collection is not expected to complete.
                throw m50.h_2(0)
            }
            28 -> {
                val companionStates = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.g_2
                // Kind 28 and the else branch both go through f0_2.R with n60.m_2.a, differing
                // only in receiver type and the code 21 or 22 given to a10.n_2.
                f0_2.R(a10.n_2(companionStates, null, 21), n60.m_2.a)
            }
            else -> {
                val data = receiver as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec.b_2
                f0_2.R(a10.n_2(data, null, 22), n60.m_2.a)
            }
        }
        // Reached by every branch that neither returns nor throws, that is every kind except 16,
        // 17, 18, 20, 21, 26 and 27.
        return Unit
    }
}
