/*
 * Like MultiTargetHandler, binds a receiver and a payload captured at construction and dispatches
 * calls from many interfaces to them. In methods with several branches, kind picks the overload.
 * Most methods cast once and then make one static or instance call with receiver, payload and the
 * call's own arguments. Only run, c and the b4_2 overload carry logic of their own. run gates an
 * action on the value held by a shared Ref. c posts work to the UI thread of a still-live
 * activity. a(b: b4_2) fills a set of sentry- keyed entries on b.e while its f flag is set.
 */
package io.sentry.android.core

import android.app.Activity
import android.graphics.drawable.Drawable

import com.dalnetix.lily.live.services.CaseDispatcher
import com.chartboost.sdk.impl.a3_2
import com.chartboost.sdk.impl.pl
import com.yandex.div.internal.widget.tabs.TabTitlesLayoutView
import com.vallania.sdk.video.exo.analytics.a
import com.vallania.sdk.video.exo.analytics.b_2
import com.vallania.sdk.video.exo.analytics.d_2
import com.vallania.sdk.video.exo.h1_2
import com.vallania.sdk.video.exo.s2_2
import com.vallania.sdk.video.exo.source.o_2
import com.vallania.sdk.video.exo.u1_2
import com.vallania.sdk.video.exo.util.j_2
import com.vallania.sdk.video.exo.v1_2
import com.vallania.sdk.video.exo.video.y_2
import com.vallania.sdk.video.exo.z1_2

import dispatch.DispatchListener

import io.appmetrica.analytics.impl.jp_2
import io.sentry.b4_2
import io.sentry.h4
import io.sentry.j4
import io.sentry.m4_2
import io.sentry.y6_2

import java.lang.ref.WeakReference

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref

import listener.PlaybackListener

import media.MediaEventData

import net.pubnative.lite.sdk.InterstitialActionBehaviour
import net.pubnative.lite.sdk.vpaid.InvalidCTAUrlListener
import net.pubnative.lite.sdk.vpaid.vast.ViewControllerVast

import playback.PlaybackEventKey

import reactive.ActionCallback

import scope.ScopeTask

import yads.af0
import yads.af_2
import yads.ek0
import yads.ew0
import yads.f51
import yads.ff0
import yads.ff2
import yads.if0
import yads.ig0
import yads.kb0
import yads.l83
import yads.mf2
import yads.mn3
import yads.ng1
import yads.og1
import yads.pf2
import yads.sk3
import yads.uq2
import yads.ut1
import yads.v31
import yads.x41
import yads.ye_2

// Serves many small callbacks at once; [kind] selects which one a shared method runs.
class TaskDispatcher(
    val kind: Int,
    val receiver: Any?,
    val payload: Any?,
) : m1_2,
    m4_2,
    j4,
    h4,
    ActionCallback,
    com.vallania.sdk.video.exo.util.m_2,
    com.vallania.sdk.video.exo.util.n_2,
    pl.b_2,
    com.vallania.sdk.base.common.executor.p_2,
    TabTitlesLayoutView.OnScrollChangedListener,
    InvalidCTAUrlListener,
    DispatchListener,
    com.vallania.sdk.base.common.util.g0_2,
    uq2,
    v31,
    ff0,
    ng1,
    og1 {

    /**
     * Kind 21 passes payload as an IntArray, and any other kind passes it as a String, each to its
     * own if0.a overload.
     */
    override fun a(i: Int, l: l83?, iss: IntArray?): List<*>? {
        val self = receiver as af0?
        return when (kind) {
            21 -> if0.a(self, payload as IntArray?, i, l, iss)
            else -> if0.a(self, payload as String?, i, l, iss)
        }
    }

    /**
     * Ignores kind. receiver must be a PlaybackEventKey whose first and second become the event
     * arguments, and o is the listener that receives them.
     */
    override fun accept(o: Any?) {
        val k = receiver as PlaybackEventKey
        val data = payload as MediaEventData?
        val result: PlaybackListener = o as PlaybackListener
        result.onPlaybackEvent(k.first, k.second, data)
    }

    override fun b(retrieveIntegerScreenDensity: io.sentry.q1_2?) {
        val k = receiver as io.sentry.android.core.internal.gestures.g_2
        val status = payload as io.sentry.e1_2
        // This is an identity comparison: status.v() runs only when the argument is the very
        // instance held in k.f.
        if (retrieveIntegerScreenDensity === k.f) {
            status.v()
        }
    }

    override fun c() {
        val k = receiver as t1_2
        // The activity must still be referenced, not finishing and not destroyed; otherwise
        // nothing is posted.
        val activity = (payload as WeakReference<*>).get() as Activity?
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            activity.runOnUiThread(jp_2(14, k, activity))
        }
    }

    override fun g(e: io.sentry.e1_2) {
        val k = receiver as io.sentry.android.core.internal.gestures.g_2
        val retrieveIntegerScreenDensity = payload as io.sentry.q1_2?
        e.K(ScopeTask(k, 22, e, retrieveIntegerScreenDensity))
    }

    override fun get_2(): Any? {
        val k = receiver as com.vallania.sdk.base.common.mraid.u0_2
        return k.b(payload as String?)
    }

    override fun invalidCTAUrl() {
        ViewControllerVast.f(receiver as ViewControllerVast?, payload as InterstitialActionBehaviour?)
    }

    /**
     * kind picks the payload type and the kb0.a overload. Kind 27 and any unlisted kind use sk3.
     */
    override fun invoke(o: Any?) {
        val k = receiver as ye_2?
        val result = o as af_2?
        when (kind) {
            23 -> kb0.a(k, payload as ut1?, result)
            24 -> kb0.a(k, payload as mf2?, result)
            25 -> kb0.a(k, payload as ff2?, result)
            26 -> kb0.a(k, payload as List<*>?, result)
            28 -> kb0.a(k, payload as ig0?, result)
            else -> kb0.a(k, payload as sk3?, result)
        }
    }

    override fun run() {
        when (kind) {
            // receiver is a Ref.ObjectRef shared with the code that built this task, so its value
            // is read when run executes, not when the task was created. Kind 4 runs the
            // CaseDispatcher unless the element equals "active".
            4 -> {
                val k = receiver as Ref.ObjectRef<*>
                val action = payload as CaseDispatcher
                if (k.element != "active") action.invoke()
            }
            else -> {
                // Any kind other than 4 runs the Function0 unless the element equals "LIVE". !=
                // compares by equals, so a null element also lets the action run.
                val k = receiver as Ref.ObjectRef<*>
                val action = payload as Function0<*>
                if (k.element != "LIVE") action.invoke()
            }
        }
    }

    override fun a() {
        when (kind) {
            // Kind 13 forwards to o0.a. Every other kind passes the WeakReference payload to
            // h0_2.a on the receiver.
            13 -> com.chartboost.sdk.impl.o0.a(receiver as com.chartboost.sdk.impl.o0?, payload as a3_2?)
            else -> {
                val k = receiver as com.vallania.sdk.base.common.util.h0_2
                k.a(payload as WeakReference<*>?)
            }
        }
    }

    override fun a(drawable: Drawable?) {
        f51.a(receiver as f51?, payload as x41?, drawable)
    }

    override fun a(o: Any?) {
        val k = receiver as a?
        val result: b_2? = o as b_2?
        when (kind) {
            6 -> d_2.a(k, payload as u1_2?, result)
            7 -> d_2.a(k, payload as h1_2?, result)
            9 -> d_2.a(k, payload as y_2?, result)
            10 -> d_2.a(k, payload as v1_2?, result)
            11 -> d_2.a(k, payload as o_2?, result)
            else -> d_2.a(k, payload as s2_2?, result)
        }
    }

    override fun a(o: Any?, j: j_2?) {
        val k = receiver as d_2
        k.a(payload as z1_2?, o as b_2?, j)
    }

    override fun a(o: Any?, ew: ew0?) {
        val k = receiver as kb0
        k.a(payload as pf2?, o as af_2?, ew)
    }

    override fun a(mn: mn3?) {
        ek0.a(receiver as ek0?, payload as String?, mn)
    }

    /**
     * Acts only while e.f is true and sets it to false at the end, so a second call with the same
     * b adds nothing. The trace id comes from k.H(), and the public key, release, environment and
     * org id come from the options.
     */
    override fun a(b: b4_2) {
        val k = receiver as io.sentry.e1_2
        val options = payload as y6_2
        val e = b.e
        if (e.f) {
            val span = k.H()
            val visibleRegionRect = k.m()
            e.d("sentry-trace_id", span.a.toString())
            e.d("sentry-public_key", options.retrieveParsedDsn().b)
            e.d("sentry-release", options.getRelease())
            e.d("sentry-environment", options.getEnvironment())
            // The replay id is written only when the value from k.m() differs, by equals, from
            // w_2.c.
            if (io.sentry.protocol.w_2.c != visibleRegionRect) {
                e.d("sentry-replay_id", visibleRegionRect.toString())
            }
            e.d("sentry-org_id", options.getEffectiveOrgId())
            // transaction and sampled are written as null, and e.c is cleared while e.f still
            // holds.
            e.d("sentry-transaction", null)
            if (e.f) {
                e.c = null
            }
            e.d("sentry-sampled", null)
            e.f = false
        }
    }
}
