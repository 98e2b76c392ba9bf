/*
 * A single Runnable carries many unrelated deferred calls. The constructor stores a receiver, an
 * int, a second argument and a selector, and run() switches on the selector. Each branch casts the
 * receiver and the argument to the types it expects and forwards the int. The casts are unchecked,
 * so a selector paired with the wrong objects only fails, with ClassCastException, when run()
 * executes. No state is shared between instances, and run() never changes the task's own fields.
 */
package com.applovin.mediation.nativeAds.adPlacer

import adresponse.AdResponseLogHolder
import adresponse.AdResponseLogSupplier
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.binding.FragmentYtSetupBinding
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.ListenerSet
import com.inmobi.media.e2_2
import com.inmobi.media.va_2
import com.inmobi.media.xi_2
import com.startapp.sdk.ads.banner.BannerRequest
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.startapp.sdk.internal.i7_2
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.util.i_2
import com.vallania.sdk.flow.api.ApiResultCallback
import com.vallania.sdk.flow.api.DatabaseApiProvider
import com.vallania.sdk.video.exo.util.m_2
import com.vallania.sdk.video.exo.util.p_2
import d6.o0
import e.j_2
import h.d_2
import h.h_2
import java.util.concurrent.CopyOnWriteArraySet
import k5.r_2
import k5.t_2
import r5.n0_2
import s5.o_2
import live.setup.YouTubeSetupFragment
import w5.n_2
import wx.g_2
import yads.ng1
import yads.pk0
import yads.qg1
import yads.qk0

/**
 * Runnable that performs one of several deferred callbacks, selected by [taskType].
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val intArg: Int,
    @JvmField val argument: Any?,
    @JvmField val taskType: Int
) : Runnable {

    /**
     * Takes the object argument before the int and passes them to the primary constructor, so both
     * argument orders yield the same fields.
     */
    constructor(target: Any?, argument: Any?, intArg: Int, taskType: Int) :
        this(target, intArg, argument, taskType)

    override fun run() {
        // Selectors 0 through 20 have explicit branches; any other value, including a negative
        // one, reaches the else branch.
        when (taskType) {
            0 -> MaxAdPlacer.b(
                target as MaxAdPlacer,
                intArg,
                argument as MutableCollection<*>
            )
            1 -> DrmSessionEventListener.EventDispatcher.d(
                target as DrmSessionEventListener.EventDispatcher,
                argument as DrmSessionEventListener,
                intArg
            )
            2 -> ListenerSet.a(
                target as CopyOnWriteArraySet<*>,
                intArg,
                argument as ListenerSet.Event<*>
            )
            3 -> BannerRequest.e(
                target as BannerRequest,
                argument as BannerRequest.Callback,
                intArg
            )
            4 -> BannerStandard.b(
                target as BannerStandard,
                argument as i7_2,
                intArg
            )
            5 -> StartAppAd.c(
                target as StartAppAd,
                argument as AdEventListener,
                intArg
            )
            6 -> SdkProperties.d(
                target as InitializationListener,
                intArg,
                argument as String
            )
            7 -> (target as DatabaseApiProvider).a(
                intArg,
                argument as ApiResultCallback
            )
            // The result is dropped when intArg has no key in registry.a.
            8 -> {
                val registry: h_2 = target as j_2
                val responseId = intArg
                val result = argument as i.a<*>
                val baseFieldBody = result.a
                val key = registry.a[responseId] as String?
                if (key != null) {
                    val requestSupplier = registry.e[key] as d_2<*>?
                    if (requestSupplier == null || requestSupplier.a == null) {
                        registry.g.remove(key)
                        registry.f.put(key, baseFieldBody)
                    } else {
                        val callback = requestSupplier.a as h.a<Any?>
                        // The callback runs only if the key was still in d, so each entry in d
                        // delivers at most one result.
                        if (registry.d.remove(key)) {
                            callback.onActivityResult(baseFieldBody)
                        }
                    }
                }
            }
            9 -> {
                val registry: h_2 = target as j_2
                val exception = argument as IntentSender.SendIntentException
                // Wraps the SendIntentException in an Intent using the androidx activity-result
                // action and extra keys, then hands it to registry.a with intArg and a fixed 0.
                val intent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                registry.a(intArg, 0, intent)
            }
            // The supplier is cast before delivery, so a holder with another supplier type throws
            // here.
            10 -> ((target as AdResponseLogHolder).supplier as AdResponseLogSupplier).deliver(
                intArg,
                argument
            )
            11 -> {
                val listeners = target as CopyOnWriteArraySet<t_2<Any?>>
                val event = argument as r_2<Any?>
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // during dispatch do not change this pass.
                for (holder in listeners) {
                    // Holders whose d flag is set are skipped entirely.
                    if (!holder.d) {
                        val flag = intArg
                        // -1 means no flag is recorded for this event
                        if (flag != -1) {
                            // For example, intArg 3 calls holder.b.a(3) before the event, while
                            // intArg -1 skips that call but still marks c and invokes the event.
                            holder.b.a(flag)
                        }
                        holder.c = true
                        event.invoke(holder.a)
                    }
                }
            }
            12 -> {
                val fragment: Fragment = target as YouTubeSetupFragment
                val binding = argument as FragmentYtSetupBinding
                // The binding is touched only while the fragment still has a view; otherwise the
                // resize is dropped.
                if (fragment.view != null) {
                    val view: View = binding.resizableView
                    val layoutParams: ViewGroup.LayoutParams = view.layoutParams
                    layoutParams.height = intArg
                    // Reassigning layoutParams, rather than only editing the height, makes the
                    // view request a new layout. For example, intArg 480 sets the height to 480
                    // pixels.
                    view.layoutParams = layoutParams
                }
            }
            13 -> (target as pk0).a(
                argument as qk0,
                intArg
            )
            14 -> qg1.a(
                target as CopyOnWriteArraySet<*>,
                intArg,
                argument as ng1
            )
            15 -> i_2.a(
                target as com.vungle.ads.internal.util.j_2,
                argument as Bitmap,
                intArg
            )
            16 -> {
                val host = target as n0_2
                // The argument arrives as a Pair: the first element must be an Int and the second
                // an o0, or the cast throws.
                val pair = argument as Pair<*, *>
                (host.c.j as o_2).b(pair.first as Int, pair.second as o0, intArg)
            }
            17 -> p_2.a(
                target as CopyOnWriteArraySet<*>,
                intArg,
                argument as m_2
            )
            18 -> {
                val dispatcher = target as n_2
                // Both values are read from the receiver and passed, with intArg, to the
                // argument's b.
                val index = dispatcher.a
                val id = dispatcher.b
                (argument as w5.o_2).b(index, id, intArg)
            }
            19 -> {
                val listeners = target as CopyOnWriteArraySet<wx.i_2<Any?>>
                val event = argument as g_2<Any?>
                // Same dispatch as selector 11, over a different listener and event type.
                for (holder in listeners) {
                    if (!holder.d) {
                        val flag = intArg
                        // -1 means no flag is recorded for this event
                        if (flag != -1) {
                            holder.b.a(flag)
                        }
                        holder.c = true
                        event.invoke(holder.a)
                    }
                }
            }
            // Here the receiver is an e2_2 and the xi_2 is the argument; the else branch reverses
            // this, using an xi_2 receiver with a va_2 argument.
            20 -> e2_2.a(
                target as e2_2,
                argument as xi_2,
                intArg
            )
            else -> va_2.a(
                target as xi_2,
                argument as va_2,
                intArg
            )
        }
    }
}
