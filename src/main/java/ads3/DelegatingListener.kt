/*
 * Forwards each implemented callback to a static or member call on target, casting target and
 * arguments to the types that call needs. Several methods branch on kind to choose among targets,
 * so the kind given at construction must match the runtime type of target. A mismatch surfaces as
 * a ClassCastException at the first cast inside whichever callback fires. Methods that never read
 * kind behave the same for every instance.
 */
package ads3

import android.graphics.drawable.Drawable
import android.view.Display

import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.startapp.sdk.adsbase.adlisteners.VideoListener
import com.vungle.ads.internal.ui.view.b_2
import com.vungle.ads.internal.ui.view.n_2
import com.vallania.sdk.video.exo.mediacodec.a0_2
import com.vallania.sdk.video.exo.mediacodec.b0_2
import com.vallania.sdk.video.exo.mediacodec.p_2
import com.vallania.sdk.video.exo.n0_2

import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.protobuf.sdk.OverlapMetric

import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.prefs.SessionImpressionPrefs

import org.zaldetra.dtexchange.impl.k_2
import org.zaldetra.sdk.adapter.AdEvent
import org.zaldetra.sdk.logs.logging.impl.logInfo
import org.zaldetra.startio.impl.l

import app.segmentation.SelfieMaskProcessor

import logging.LazyLogSupplier

import yads.ao0
import yads.as_2
import yads.bd2
import yads.bm3
import yads.cw0
import yads.dg1
import yads.i83
import yads.ig0
import yads.iz_2
import yads.jl1
import yads.km_2
import yads.kn1
import yads.kz_2
import yads.nf2
import yads.ng1
import yads.nx0
import yads.pk0
import yads.pq2
import yads.q20_2
import yads.sk3
import yads.ta0
import yads.ti3
import yads.tx0
import yads.ut1
import yads.uu0
import yads.uw2
import yads.v31
import yads.wl1
import yads.wt2
import yads.xl1
import yads.xn0
import yads.xw1
import yads.xy0
import yads.yi3
import yads.yk2
import yads.zc0
import yads.zk2

// One listener class serving many callbacks; kind selects the behaviour. Its one-step role (a(): Unit, beside the
// a(): String text role, which one Kotlin class can't declare both of) is DelegatingStep.
class DelegatingListener(private val target: Any, private val kind: Int) : LazyLogSupplier, OnDatabaseResetListener, InneractiveFullScreenAdRewardedListener, VideoListener, b_2, a0_2, ng1, bd2, wt2, zk2, bm3, pq2, ta0, xy0, v31, kz_2, wl1, ti3, as_2, iz_2, OnSuccessListener<Any>, OnCompleteListener<Any>
{
    /**
     * Kind 6 sends target and argument to b0_2.a; every other kind, unknown ones included, falls
     * to xl1.a, so the Int result is whatever that call returns.
     */
    override fun a(p0: Any?): Int  = when (kind) {6 -> b0_2.a(target as n0_2, p0 as p_2) ; else -> xl1.a(target as nx0, p0 as jl1) }
    override fun accept(p0: Any?): Unit  = zc0.a(target as Exception, p0 as pk0)
    override fun apply(p0: Any?): Any?  = (target as tx0).a(p0 as i83)
    /**
     * Unlike the overrides, b is a plain member, so a caller must hold this class type to reach
     * it.
     */
    fun b(p0: Display): Unit  = (target as yi3).a(p0)
    override fun e(): Unit  = uw2.a(target as km_2)
    /**
     * Builds a message from the enum constant's name: kind 0 reads target as an OverlapScope, any
     * other kind as a LifecycleState, so a state named X yields "Unsupported LifecycleState - X".
     */
    override fun get(): Any?  = when (kind) {0 -> "Unsupported OverlapScope - " + (target as OverlapMetric.OverlapScope).name ; else -> "Unsupported LifecycleState - " + (target as LifecycleMetric.LifecycleState).name }
    /**
     * Kind 19 calls a on the xn0 target itself, kinds 20 to 22 pass their differently typed
     * targets to xn0.a, kind 7 goes to ao0.a, and every other kind goes to xn0.a with an sk3
     * target; the argument is cast to nf2 in every branch.
     */
    override fun invoke(p0: Any?): Unit  = when (kind) {19 -> (target as xn0).a(p0 as nf2) ; 20 -> xn0.a(target as ut1, p0 as nf2) ; 21 -> xn0.a(target as ig0, p0 as nf2) ; 22 -> xn0.a(target as q20_2, p0 as nf2) ; 7 -> ao0.a(target as kn1, p0 as nf2) ; else -> xn0.a(target as sk3, p0 as nf2) }
    /**
     * The spot argument is ignored; a reward event is emitted only when the holder's b still
     * returns an ad, so a null ad drops the reward without any event.
     */
    override fun onAdRewarded(p0: InneractiveAdSpot): Unit  {
        val rewarded = target as k_2
        rewarded.b.getAd()?.let {
            rewarded.emitEvent(AdEvent.OnReward(it, null))
        }
    }
    /**
     * The task result is never read, so the processing flag is cleared whenever this listener is
     * called.
     */
    override fun onComplete(p0: Task<Any>): Unit  {
        val processor = target as SelfieMaskProcessor
        processor.processing.set(false)
    }
    override fun onDatabaseReset(): Unit  = (target as SessionImpressionPrefs).nukePrefs()
    /**
     * Kind 28: the selfie segmenter's mask goes to its handler, the mask role of the Callback2 hub (app.httpclient.Callback2
     * kind 24, a function of the mask).
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(p0: Any?): Unit  { (target as (Any?) -> Any?).invoke(p0) }
    /**
     * Logs under the StartIoRewardedImpl tag first, then emits the same reward event as
     * onAdRewarded, again only when an ad is present.
     */
    override fun onVideoCompleted(): Unit  {
        val rewarded = target as l
        logInfo("StartIoRewardedImpl", "onVideoCompleted")
        rewarded.b.getAd()?.let {
            rewarded.emitEvent(AdEvent.OnReward(it, null))
        }
    }
    override fun a(p0: Long): Long  = (target as cw0).a(p0)
    /**
     * Kind 9 takes its text from dg1.b; any other kind takes it from xw1.a, with target cast to
     * the matching class.
     */
    override fun a(): String  = when (kind) {9 -> dg1.b(target as dg1) ; else -> xw1.a(target as xw1) }
    override fun a(p0: Float, p1: Float): Unit  = n_2.a(target as n_2, p0, p1)
    override fun a(p0: Long, p1: Long, p2: Long): Unit  = (target as yk2).a(p0, p1, p2)
    override fun a(p0: Drawable): Unit  = uu0.a(target as uu0, p0)
}
