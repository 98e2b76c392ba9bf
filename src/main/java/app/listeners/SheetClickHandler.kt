/*
 * Routes a click to one of many handlers, chosen by kind, after casting target to the type that
 * kind expects. One listener class thus serves many views. Whoever creates it must pair each kind
 * with a matching target, because a mismatch throws ClassCastException only when the view is
 * clicked. Most kinds pass the target and the clicked view to a static handler on the target's
 * class. Others invoke a stored action, finish an activity or toggle a checkbox. Every kind
 * outside 0 to 28, including negative ones, falls through to the ComponentTextView handler.
 */
package app.listeners

import android.view.View
import android.widget.CheckBox
import actions.ActionHolder
import app.bridge.ViewModelCreationLambda
import app.live.ui.VideoPickerAction
import com.dalnetix.lily.live.profile.guides.GuideActivity
import com.dalnetix.lily.live.profile.information.InformationActivity
import com.dalnetix.lily.live.services.ReceiverFunction
import com.chartboost.sdk.impl.g9_2
import com.chartboost.sdk.impl.ql
import com.facebook.appevents.m_2
import com.mbridge.msdk.config.dynamic.baseview.ComponentButton
import com.taurusx.tax.w.a.o_2
import com.vungle.ads.internal.ui.view.n_2
import com.yandex.div.core.view2.errors.ErrorView
import dialogs.Dispatcher
import io.bidmachine.PrivacySheetData
import io.bidmachine.nativead.view.VideoPlayerActivity
import nativead.PlayerController
import net.pubnative.lite.sdk.models.NativeAd
import safety.SafeGuard
import ui.GuardedView
import yads.rb_2
import yads.s61

/**
 * Both values are fixed at construction. Kind alone decides how target is cast and used.
 */
class SheetClickHandler(@JvmField val target: Any, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> o_2.a(target as o_2, v)
            1 -> (target as ReceiverFunction).invoke()
            // Kind 2 first resolves a dialog context from the view's context and the view itself.
            // It then passes the sheet's privacy parameters along.
            2 -> m_2.q0(
                Dispatcher.findDialogContext(v.context, v), (target as PrivacySheetData).privacySheetParams
            )

            // Kind 3 closes the video player. When a controller is attached, it reports a playback
            // position with a false flag. It then clears the shared static field, posts a task to
            // the UI thread and finishes the activity.
            3 -> {
                val activity = target as VideoPlayerActivity
                val controller = activity.e
                if (controller != null) {
                    val videoView = activity.d
                    // A missing video view or one that is not playing reports position 0.
                    val position = if (videoView != null && videoView.isPlaying) videoView.currentPosition else 0
                    (controller as PlayerController).onPlayerClosed(position, false)
                }
                // This runs whether or not a controller was attached, so the static reference is
                // dropped on every close.
                VideoPlayerActivity.f = null
                activity.runOnUiThread(io.sentry.android.core.a(activity, 26))
                activity.finish()
            }

            4 -> ((target as androidx.recyclerview.widget.m_2).j as VideoPickerAction).invoke()
            5 -> g9_2.a(target as g9_2, v)
            6 -> ql.a(target as ql, v)
            // Nothing to do for this kind
            7 -> {}
            8 -> (target as GuideActivity).finish()

            // Kind 9 flips the checkbox's checked state, which also notifies its change listener.
            9 -> (target as CheckBox).toggle()

            10 -> (target as ActionHolder).action.invoke()
            11 -> (target as ViewModelCreationLambda).invoke()
            12 -> ErrorView.b(target as ErrorView, v)
            13 -> (target as InformationActivity).finish()

            14 -> (target as NativeAd).onNativeClick(v)
            15 -> {
                val guarded = target as GuardedView
                // Kind 15 ignores the click entirely while SafeGuard reports GuardedView as
                // disabled. Any Throwable from handleClick, errors included, goes to
                // SafeGuard.handle instead of propagating out of onClick.
                if (!SafeGuard.isDisabled(GuardedView::class.java)) {
                    try {
                        guarded.handleClick()
                    } catch (th: Throwable) {
                        SafeGuard.handle(GuardedView::class.java, th)
                    }
                }
            }

            // Kinds 16 to 28 all follow the same pattern: the target's class handler receives the
            // target and the clicked view.
            16 -> n_2.a(target as n_2, v)
            17 -> rb_2.a(target as rb_2, v)
            18 -> s61.a(target as s61, v)
            19 -> ComponentButton.a(target as ComponentButton, v)
            20 -> com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentFrameLayout,
                v
            )

            21 -> com.mbridge.msdk.config.dynamic.baseview.ComponentGridView.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentGridView, v
            )

            22 -> com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentHorizontalScrollView, v
            )

            23 -> com.mbridge.msdk.config.dynamic.baseview.ComponentImageView.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentImageView, v
            )

            24 -> com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentInduceClickView, v
            )

            25 -> com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentLinearLayout, v
            )

            26 -> com.mbridge.msdk.config.dynamic.baseview.ComponentListView.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentListView, v
            )

            27 -> com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentRelativeLayout, v
            )

            28 -> com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentScrollView, v
            )

            else -> com.mbridge.msdk.config.dynamic.baseview.ComponentTextView.a(
                target as com.mbridge.msdk.config.dynamic.baseview.ComponentTextView, v
            )
        }
    }
}
