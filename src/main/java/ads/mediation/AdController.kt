/*
 * Handles layout changes for many kinds of views with one listener class, where `type` picks which
 * branch runs and `target` is cast to the class that branch expects. Some branches forward all
 * nine layout arguments unchanged to a method on the target. Others compare old and new bounds
 * first and skip work when only the position moved. Most branches post their follow-up work
 * through `view.post` or `panelView.post` rather than changing layout during the callback. The
 * cast happens inside each branch, so a `type` that does not match its `target` fails with a
 * ClassCastException only when a layout change arrives.
 */
package ads.mediation

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import app.bubble.overlay.OverlayPanel
import app.discover2.DiscoverFeedFragment

import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.applovin.impl.sdk.v_2
import com.appodeal.ads.m1_2
import com.appodeal.ads.n2_2
import com.appodeal.ads.utils.Log
import com.google.android.material.badge.BadgeUtils
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.navigation.NavigationBarItemView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.c0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.f0_2
import com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer
import com.ogury.ad.internal.g_2
import com.ogury.ad.internal.t6_2

import app.dispatch6.DispatchRunnable

import io.sentry.android.replay.z_2

import jobs.CoroutineHandle
import jobs.CoroutineJob
import jobs.CoroutineLauncher

import org.zaldetra.sdk.ads.banner.render.RootAdContainer

import playerui.ActionCallback
import playerui.EglWindow
import playerui.Event2

import resources.Callback2
import resources.FacebookRepository
import resources.OrientationProperties

import scope.CoroutineScopeHolder

import ads.mediation.TaskRunnable

import java.lang.ref.WeakReference

/**
 * `target` must be an instance of the class that the branch for `type` casts to. Any `type`
 * outside 0–16 falls to the final branch.
 */
class AdController(
    val target: Any?,
    val type: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        when(type) {
            0-> {
                val a = target as com.vallania.sdk.flow.components.video.template.hybrid.i_2
                a.a(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
            1-> {
                val container = target as n2_2
                // The container is brought to front only while both static fields `m1_2.g` and
                // `m1_2.h` are non-null. Otherwise the change is ignored.
                if (m1_2.g != null && m1_2.h != null) {
                    Log.debug("ViewAdRenderer", "bringToFront", "container $container parent: $view")
                    container.bringToFront()
                }
            }
            2-> {
                val manager = target as CarouselLayoutManager
                // Only a change in width or height posts work. A pure move, for example left 0→10
                // with right 100→110, keeps the width at 100 and posts nothing.
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // `view!!` throws if the listener was called with a null view.
                    view!!.post(v_2(manager, 26))
                }
            }
            3-> {
                val itemView = target as NavigationBarItemView
                val resizedView = itemView.s
                val badgeAnchor = itemView.u
                // Badge bounds are refreshed only while `u` is visible and a badge `b0` exists.
                if (badgeAnchor.visibility == View.VISIBLE) {
                    val badge = itemView.b0
                    if (badge != null) {
                        BadgeUtils.setBadgeDrawableBounds(badge, badgeAnchor, null)
                    }
                }
                val layoutParams = itemView.r.layoutParams as FrameLayout.LayoutParams
                // The size includes the margins of `r`. For example, a 100 px wide view with left
                // and right margins of 8 gives 116.
                val width = right - left + layoutParams.rightMargin + layoutParams.leftMargin
                val height = bottom - top + layoutParams.topMargin + layoutParams.bottomMargin
                // Resizing `s` happens only when `c0` is 1 and `T` is -2. Otherwise only the badge
                // step above applies.
                if (itemView.c0 == 1 && itemView.T == -2) {
                    val resizedParams = resizedView.layoutParams as FrameLayout.LayoutParams
                    var changed = false
                    if (itemView.T == -2 && resizedView.measuredWidth != width) {
                        // Width becomes max(width, min(R_2, measuredWidth - 2·W)). For example,
                        // with width 116, R_2 200, measuredWidth 300 and W 20: min(200, 260) =
                        // 200, and max(116, 200) = 200.
                        resizedParams.width = Math.max(width,
                            Math.min(itemView.R_2, itemView.measuredWidth - itemView.W * 2))
                        changed = true
                    }
                    // Height only grows. It is raised to the margin-inclusive height but never
                    // reduced.
                    if (resizedView.measuredHeight < height) {
                        resizedParams.height = height
                        changed = true
                    }
                    // Layout params are reassigned only when a value changed, because assigning
                    // them requests another layout pass.
                    if (changed) {
                        resizedView.layoutParams = resizedParams
                    }
                }
            }
            4-> {
                val controller = target as c0_2
                // Any job still running from an earlier change is cancelled before a new one is
                // launched. This leaves at most one job, tracked in `d`, working on the latest
                // bounds.
                val job: CoroutineJob? = controller.d as CoroutineHandle?
                job?.cancel(null)
                controller.d = CoroutineLauncher.launch(controller.c as CoroutineScopeHolder?, null, null,
                    f0_2(controller, left, top, right, bottom, null), 3)
            }
            5-> {
                val controls = target as Event2
                val margin = controls.popupMargin
                val popup = controls.popupWindow
                // The popup is moved only on a size change while it is showing. With controls
                // width 400, popup width 100 and margin 8, it goes to x = 292 and y = -108
                // relative to the anchor. The two -1 arguments leave the popup size unchanged.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popup.isShowing) {
                    controls.resizePopup()
                    popup.update(view, controls.width - popup.width - margin, -popup.height - margin, -1, -1)
                }
            }
            6-> {
                val layout = target as EglWindow
                val parentView = layout.parentView
                // Available space is the parent size minus its padding on both sides.
                val availableWidth = parentView.width - parentView.paddingLeft - parentView.paddingRight
                val availableHeight = parentView.height - parentView.paddingBottom - parentView.paddingTop
                val centerView = layout.centerView
                val centerWidth = EglWindow.getWidthWithMargins(centerView)
                val centerHorizontalPadding =
                    if (centerView != null) centerView.paddingLeft + centerView.paddingRight else 0
                // Center width counts margins but not padding. A null center view contributes 0.
                val centerContentWidth = centerWidth - centerHorizontalPadding
                var centerHeight = 0
                if (centerView != null) {
                    centerHeight = centerView.height
                    val layoutParams = centerView.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        centerHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                val centerVerticalPadding =
                    if (centerView != null) centerView.paddingTop + centerView.paddingBottom else 0
                val centerContentHeight = centerHeight - centerVerticalPadding
                val startWidth = EglWindow.getWidthWithMargins(layout.startView)
                // The required width is the larger of the center content width or the start width
                // plus the end width, since either must fit.
                val requiredWidth = Math.max(centerContentWidth, EglWindow.getWidthWithMargins(layout.endView) + startWidth)
                val barView = layout.barView
                var barHeight = 0
                if (barView != null) {
                    barHeight = barView.height
                    val layoutParams = barView.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        barHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                // Minimal mode applies unless both space checks pass with strict inequality. For
                // example, available 300×200, required 250, bar 40 and center 100 gives 300 > 250
                // and 200 > 180, so minimal is false. Equal values count as minimal.
                val minimal = !(availableWidth > requiredWidth && availableHeight > barHeight * 2 + centerContentHeight)
                // Action 1 is posted only when the mode flips, not on every layout.
                if (layout.minimalMode != minimal) {
                    layout.minimalMode = minimal
                    view!!.post(ActionCallback(layout, 1))
                }
                val widthChanged = right - left != oldRight - oldLeft
                // In full mode a width change posts action 2. On the same pass this runs after any
                // posted mode change.
                if (!layout.minimalMode && widthChanged) {
                    view!!.post(ActionCallback(layout, 2))
                }
            }
            7-> {
                val recorder = target as z_2
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    // Only the view held by the last weak reference in `h` is passed to `d`.
                    // Layout changes of earlier tracked views are ignored.
                    val reference = recorder.h.lastOrNull() as WeakReference<*>?
                    if (view == reference?.get() as View?) {
                        recorder.d(view!!)
                    }
                }
            }
            8-> {
                RootAdContainer.a(target as RootAdContainer, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
            9-> {
                val fragment = target as DiscoverFeedFragment
                // Work is posted on a width change, or on any layout before `hasLaidOut` is set.
                // After that, height-only changes are ignored.
                if (right - left != oldRight - oldLeft || !fragment.hasLaidOut) {
                    view!!.post(DispatchRunnable(fragment, 15))
                }
            }
            10-> {
                val panel = target as OverlayPanel
                val newWidth = right - left
                val oldWidth = oldRight - oldLeft
                // When the old width was 0, nothing is shifted, so the first layout from empty
                // bounds does not move the panel.
                if (oldWidth > 0 && newWidth != oldWidth) {
                    val panelView = panel.getOverlayView()
                    if (panelView != null) {
                        val params = panelView.layoutParams as? WindowManager.LayoutParams
                        if (params != null) {
                            val x = params.x
                            val widthPixels = panel.context.resources.displayMetrics.widthPixels
                            // keep the panel centred on its old position while staying on screen
                            val min = Math.min(Math.max(0, x - (newWidth - oldWidth) / 2), Math.max(0, widthPixels - newWidth))
                            // `params.x` is set before posting, and the same params object is
                            // handed to the runnable.
                            if (min != params.x) {
                                params.x = min
                                panelView.post(TaskRunnable(panel, 16, panelView, params))
                            }
                        }
                    }
                }
            }
            11-> {
                MultiBannerControlsContainer.b(target as MultiBannerControlsContainer, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
            12-> {
                val controls = target as FacebookRepository
                val margin = controls.popupMargin
                val popup = controls.popupWindow
                // Same rule as branch 5: reposition only on a size change while the popup is
                // showing.
                if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && popup.isShowing) {
                    controls.resizePopup()
                    popup.update(view, controls.width - popup.width - margin, -popup.height - margin, -1, -1)
                }
            }
            13-> {
                val layout = target as OrientationProperties
                val parentView = layout.parentView
                val availableWidth = parentView.width - parentView.paddingLeft - parentView.paddingRight
                val availableHeight = parentView.height - parentView.paddingBottom - parentView.paddingTop
                val centerView = layout.centerView
                val centerWidth = OrientationProperties.getWidthWithMargins(centerView)
                val centerHorizontalPadding =
                    if (centerView != null) centerView.paddingLeft + centerView.paddingRight else 0
                val centerContentWidth = centerWidth - centerHorizontalPadding
                var centerHeight = 0
                if (centerView != null) {
                    centerHeight = centerView.height
                    val layoutParams = centerView.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        centerHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                val centerVerticalPadding =
                    if (centerView != null) centerView.paddingTop + centerView.paddingBottom else 0
                val centerContentHeight = centerHeight - centerVerticalPadding
                val startWidth = OrientationProperties.getWidthWithMargins(layout.startView)
                val requiredWidth = Math.max(centerContentWidth, OrientationProperties.getWidthWithMargins(layout.endView) + startWidth)
                val barView = layout.barView
                var barHeight = 0
                if (barView != null) {
                    barHeight = barView.height
                    val layoutParams = barView.layoutParams
                    if (layoutParams is ViewGroup.MarginLayoutParams) {
                        barHeight += layoutParams.topMargin + layoutParams.bottomMargin
                    }
                }
                // Same strict two-part test as branch 6. Callback2 action 1 is posted on a mode
                // flip, and action 2 on a width change in full mode.
                val minimal = !(availableWidth > requiredWidth && availableHeight > barHeight * 2 + centerContentHeight)
                if (layout.minimalMode != minimal) {
                    layout.minimalMode = minimal
                    view!!.post(Callback2(layout, 1))
                }
                val widthChanged = right - left != oldRight - oldLeft
                if (!layout.minimalMode && widthChanged) {
                    view!!.post(Callback2(layout, 2))
                }
            }
            14-> {
                val activity = target as CameraLiveActivity
                // Unlike most branches, this runs on every layout change, including pure moves,
                // with no size comparison.
                activity.updateLayout()
                activity.chatController?.refresh()
                activity.drawOverlayController?.refresh()
                activity.overlayView?.invalidate()
            }
            15-> {
                g_2.a(target as g_2, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
            16-> {
                t6_2.a(target as t6_2, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
            else-> {
                // Any unlisted `type` ends here, so `target` must then be of this class.
                val a = target as com.vallania.sdk.flow.components.video.template.v_2
                a.a(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
        }

    }
}
