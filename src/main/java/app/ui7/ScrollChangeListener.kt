/*
 * Scroll-changed listener that dispatches on type to the owner it was built with; the owner's
 * class must match the type or the cast throws. Type 2 re-checks whether a showing tooltip sits
 * above its anchor and shows the arrow on the side facing the anchor.
 */
package app.ui7

import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.compose.ui.platform.AndroidComposeView
import com.amazon.aps.ads.util.adview.ApsAdViewBase
import java.lang.ref.WeakReference
import app.presenter.tasks.SafeGuard
import app.tooltip.TooltipBubbleView
import app.tooltip.TooltipPopup

class ScrollChangeListener(val owner: Any, val type: Int) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        when (type) {
            // Every type except 2 only hands the owner to a member of a class.
            0 -> {
                (owner as AndroidComposeView).z()
            }

            1 -> {
                ApsAdViewBase.c(owner as ApsAdViewBase)
            }

            2 -> {
                val tooltip = owner as TooltipPopup
                // The tooltip logic runs only while SafeGuard has not disabled TooltipPopup, and
                // any throwable inside is passed to SafeGuard instead of escaping the scroll
                // callback.
                if (!SafeGuard.isDisabled(TooltipPopup::class.java)) {
                    try {
                        // A cleared anchor reference, or a popup that is missing or not showing,
                        // leaves the arrows as they are.
                        if ((tooltip.anchorRef as WeakReference<*>).get() != null) {
                            val popupWindow: PopupWindow? = tooltip.popupWindow as PopupWindow?
                            if (popupWindow != null && popupWindow.isShowing()) {
                                // Above the anchor only the bottom arrow shows, otherwise only the
                                // top one; the hidden arrow is INVISIBLE, so it keeps its
                                // space.
                                if (popupWindow.isAboveAnchor()) {
                                    // popupViews must be a TooltipBubbleView or null; a null
                                    // bubble is skipped, and another type throws and lands in the
                                    // catch below.
                                    val bubble: TooltipBubbleView? = tooltip.popupViews as TooltipBubbleView?
                                    if (bubble != null) {
                                        bubble.topArrow.visibility = View.INVISIBLE
                                        bubble.bottomArrow.visibility = View.VISIBLE
                                    }
                                } else {
                                    val bubble: TooltipBubbleView? = tooltip.popupViews as TooltipBubbleView?
                                    if (bubble != null) {
                                        bubble.topArrow.visibility = View.VISIBLE
                                        bubble.bottomArrow.visibility = View.INVISIBLE
                                    }
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        SafeGuard.handleThrowable(TooltipPopup::class.java, e)
                    }
                }
            }

            3 -> {
                com.vungle.ads.internal.ui.view.d_2.b(owner as com.vungle.ads.internal.ui.view.d_2)
            }

            4 -> {
                (owner as com.vallania.sdk.flow.components.helper.i_2).c()
            }

            else -> {
                com.ogury.ad.internal.j1_2.b(owner as com.ogury.ad.internal.j1_2)
            }
        }
    }
}
