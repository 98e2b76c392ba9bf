// SuspendLambda and throwOnFailure are internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.appodeal.ads.analytics.breadcrumbs

import com.dalnetix.lily.live.model.DataResult
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.network.NetworkState
import com.appodeal.ads.regulator.RegulatorReadyState
import com.appodeal.ads.regulator.RegulatorState
import com.appodeal.advertising.AdvertisingReadyState
import com.appodeal.advertising.AdvertisingState
import com.moloco.sdk.internal.InternalResult
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.RendererError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.RendererErrorEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.errors.TemplateRendererError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewStateEnded
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewStateSkipped
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.CompanionPending
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.CompanionShown
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.CompanionState
import h30.h_2
import i4.d1_2
import i4.k0_2
import java.lang.ref.WeakReference
import java.util.Objects
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import app.context.e1_2
import m30.c_2
import t0.g1_2

/**
 * One class implements many small one-argument suspend bodies: variant selects the branch that
 * invokeSuspend runs, and create copies it into every new instance, so a given object always
 * evaluates the same branch. Most branches return a Boolean test on input, but branch 20 and the
 * fallback return Unit.
 */
internal class BreadcrumbSuspendLambda(
    arity: Int,
    continuation: Continuation<Any?>?,
    @JvmField val variant: Int,
) : SuspendLambda(arity, continuation), (Any?, Any?) -> Any? {
    /**
     * Value under test; create stores it on the new instance before invokeSuspend reads it.
     */
    @JvmField
    var input: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // The copy always gets arity 2, matching the two-argument invoke, with completion as its
        // continuation.
        val lambda = BreadcrumbSuspendLambda(2, completion as Continuation<Any?>, variant)
        lambda.input = value
        return lambda as Continuation<Unit>
    }

    /**
     * Each call builds a fresh instance through create so calls never share input, then runs its
     * body at once with a Unit result and returns what it yields.
     */
    override fun invoke(value: Any?, continuation: Any?): Any? =
        (create(value, continuation as Continuation<*>) as BreadcrumbSuspendLambda).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown here before any branch reads input.
        result.throwOnFailure()
        return when (variant) {
            // Branches 0 to 3 and 7 to 9 run the same check: emptySet() gives false, setOf("a")
            // gives true.
            0 -> !(input as Set<String>).isEmpty()
            1 -> !(input as Set<String>).isEmpty()
            2 -> !(input as Set<String>).isEmpty()
            3 -> !(input as Set<String>).isEmpty()
            // Logs the referent, then is true only while the reference has not been cleared.
            4 -> (input as WeakReference<*>).also { ref ->
                logInternal("ContextProvider", "AwaitResumedActivity: ${ref.get()}")
            }.get() != null
            // Null or any state other than Enabled gives false; branches 6 and 10 likewise give
            // false for null, since null fails the type test.
            5 -> input as NetworkState? == NetworkState.Enabled
            6 -> input as RegulatorState? is RegulatorReadyState
            7 -> !(input as Set<String>).isEmpty()
            8 -> !(input as Set<String>).isEmpty()
            9 -> !(input as Set<String>).isEmpty()
            10 -> input as AdvertisingState? is AdvertisingReadyState
            // Branches 11 to 14, 17 and 21 only test that input is non-null.
            11 -> (input as InternalResult?) != null
            12 -> (input as RendererError?) != null
            13 -> (input as RendererError?) != null
            14 -> (input as RendererErrorEvent?) != null
            // Destructures the pair: true when the flag is set or the second value is present, so
            // (false, null) gives false and (false, x) gives true; branches 16 and 18 follow the
            // same rule.
            15 -> (input as Pair<Boolean, RendererErrorEvent?>).let { (unexpectedError, unlimitedRetriesExceeded) -> unexpectedError || unlimitedRetriesExceeded != null }
            16 -> (input as Pair<Boolean, RendererError?>).let { (unexpectedError, contentError) -> unexpectedError || contentError != null }
            17 -> (input as TemplateRendererError?) != null
            18 -> (input as Pair<Boolean, TemplateRendererError?>).let { (unexpectedError, contentError) -> unexpectedError || contentError != null }
            // Ended is a type test while Skipped is matched by equality; null matches neither.
            19 -> (input as AdViewState?).let { error -> error is AdViewStateEnded || error == AdViewStateSkipped }
            // Resets the companion held by a shown or pending state; any other state or null
            // resets nothing.
            20 -> {
                (input as CompanionState?).let { event ->
                    when (event) {
                        is CompanionShown -> event.companion
                        is CompanionPending -> event.companion
                        else -> null
                    }
                }?.reset()
                Unit
            }
            21 -> (input as RendererError?) != null
            22 -> input as d1_2? !is k0_2
            23 -> input as e1_2? != e1_2.START
            24 -> if ((input as h_2).a().c().attributes.d(c_2.b) != null) throw ClassCastException() else null
            25 -> input as g1_2? == g1_2.ShutDown
            else -> {
                Objects.toString(input as DataResult<*>?)
                o00.f_2.t()
                Unit
            }
        }
    }
}
