/*
 * A single Runnable that carries an integer kind and two untyped arguments. On run it casts the
 * arguments and calls the handler picked by kind. One class can therefore queue many unrelated
 * jobs on an executor or looper. The cast types must match the kind. A wrong pair is accepted at
 * construction and only fails with ClassCastException when the task runs. Any kind without its own
 * branch falls through to broadcasting an interstitial event to a listener list.
 */
package dispatch4

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.RelativeLayout
import camera.ActivityCameraLiveBinding
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity
import com.dalnetix.lily.live.model.LiveChatModel
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.Fk
import com.inmobi.media.H1
import com.inmobi.media.Kc
import com.inmobi.media.Kj
import com.inmobi.media.N2
import com.inmobi.media.R5
import com.inmobi.media.Z1
import com.inmobi.media.Z2
import com.inmobi.media.a2_2
import com.inmobi.media.bk
import com.inmobi.media.cl_2
import com.inmobi.media.ik_2
import com.inmobi.media.m1_2
import com.inmobi.media.q3_2
import com.inmobi.media.vh_2
import com.inmobi.media.wh
import com.inmobi.media.xi_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ogury.ad.internal.a8_2
import com.ogury.ad.internal.n9_2
import com.ogury.ad.internal.ne_2
import com.unity3d.services.store.core.api.Store
import com.vallania.sdk.flow.components.video.popup.f_2
import interstitial.InterstitialBaseEvent
import interstitial.InterstitialListener
import interstitial.MobileFuseInterstitialListener
import listeners.InterstitialEventHandler
import logging.Logger
import app.live.overlay.OverlayWindowManager

class DispatchTask(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    /**
     * Fixes kind 24 and stores the arguments swapped, with the a8_2 as first and the string as
     * second. Branch 24 passes them back in the constructor's order.
     */
    constructor(second: String, first: a8_2) : this(24, first, second)

    override fun run() {
        when (kind) {
            0 -> Store.a(first as Int, second as String)
            23 -> InMobiSdk.b(first as SdkInitializationListener, second as String)
            5 -> Kc.a(first as N2, second as Kc)
            21 -> xi_2.d(first as xi_2, second as String)
            7 -> R5.a(first as Int, second as Context)
            8 -> R5.b(first as WindowInsets, second as Context)
            13 -> cl_2.a(first as cl_2, second as String)
            4 -> H1.a(first as Context, second as H1)
            19 -> q3_2.a(first as Z2, second as q3_2)
            18 -> m1_2.a(first as m1_2, second as Fk)
            16 -> ik_2.a(first as Intent, second as Context)
            11 -> cl_2.a(first as cl_2, second as Fk)
            6 -> Kj.a(first as bk, second as Bitmap)
            3 -> {
                val manager = first as OverlayWindowManager
                val view = second as View
                // The view is shown only while the manager is not released, since this task may
                // run after release.
                if (!manager.released) {
                    manager.show(view)
                }
            }
            20 -> wh.a(first as Function1<*, *>, second as vh_2)
            10 -> a2_2.a(first as a2_2, second as RelativeLayout)
            1 -> {
                val binding = first as ActivityCameraLiveBinding
                val uri = second as Uri
                // The pending flag is cleared before the URI load starts.
                binding.pending = false
                binding.loadUri(uri)
            }
            2 -> {
                val activity = first as MultiStreamActivity
                val model = second as LiveChatModel
                // Show the unread counter only while the chat panel is hidden.
                if (activity.chatLayout.visibility == View.GONE &&
                    activity.messageCountText.visibility == View.GONE
                ) {
                    activity.messageCountText.visibility = View.VISIBLE
                }
                // If chatAdapter is null the message is dropped, but the unread counter may
                // already have been made visible.
                activity.chatAdapter?.addMessage(model)
            }
            15 -> cl_2.a(first as cl_2, second as AdMetaInfo)
            12 -> cl_2.a(first as cl_2, second as InMobiAdRequestStatus)
            9 -> R5.a(first as Map<*, *>, second as Context)
            22 -> (first as f_2).a(second as FrameLayout)
            17 -> m1_2.a(first as m1_2, second as xi_2)
            14 -> cl_2.a(first as cl_2, second as Z1)
            24 -> a8_2.a(second as String, first as a8_2)
            25 -> n9_2.a(first as n9_2, second as ne_2)
            else -> {
                val listener = first as MobileFuseInterstitialListener
                val event = second as InterstitialBaseEvent
                val list = listener.listeners
                var i = 0
                // The size is reread on each pass, so items added during the loop are also
                // notified.
                while (i < list.size) {
                    // Each listener runs inside the guard, so one that throws is logged and the
                    // rest still receive the event.
                    safe {
                        // The bound is checked again inside the guard in case the list shrank
                        // after the loop test.
                        if (i < list.size) {
                            // Null entries are skipped. Non-null items are treated as
                            // InterstitialEventHandler, and a failed cast is caught by the guard.
                            val item = list[i] as InterstitialListener?
                            if (item != null) {
                                (item as InterstitialEventHandler).onEvent(event)
                            }
                        }
                    }
                    i++
                }
            }
        }
    }

    /**
     * Catches Exception only, so Errors still propagate. The log tag names
     * MobileFuseInterstitialListener whichever listener failed.
     */
    private inline fun safe(block: () -> Unit) {
        try {
            block()
        } catch (e: Exception) {
            Logger.error("exception - " + MobileFuseInterstitialListener::class.java.simpleName, e.toString())
        }
    }

}
