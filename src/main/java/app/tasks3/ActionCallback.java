/*
 * Routes one global-layout callback to one of several targets, chosen by the integer kind fixed at
 * construction and cast from the untyped target. Kinds 0 and 2 re-check an
 * ElementVisibilityTracker, kind 1 relays to a video card binder, kind 3 places a tooltip once and
 * starts its indicator animation, and kind 4 and every other value keep an anchored popup in step
 * with its anchor view. Each branch casts without checking, so the kind and the target's class
 * must agree or the callback throws ClassCastException.
 */
package app.tasks3;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

import app.background.VideoFileCardBinder;

import q.a0_2;

import tooltip.TooltipUpdateListener;
import tooltip.TooltipView;

public final class ActionCallback implements ViewTreeObserver.OnGlobalLayoutListener{

    /**
     * Selects the branch in onGlobalLayout; any value other than 0 to 4 falls into the default
     * branch rather than being ignored.
     */
    public final int kind;
    public final Object target;

    public ActionCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind)
        {
            // Kind 0 is the listener built by the tracker's TouchFrameLayout constructor, and kind
            // 2 the one built by its ActionPayload constructor.
            case 0:
                ((ElementVisibilityTracker) target).checkVisibility();
                break;
            case 1:
                ((VideoFileCardBinder) target).updateChatInputLayout();
                break;
            case 2:
                ((ElementVisibilityTracker) target).refreshVisibility();
                break;
            case 3:
            {
                // Places the tooltip bubble next to its anchor and animates the indicator
                TooltipView tooltipView = (TooltipView) target;
                Rect contentRect = tooltipView.contentRect;
                // Unregistering before the work means the placement runs only on the first layout
                // pass after registration; later layouts do not move the bubble.
                tooltipView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                View anchor = tooltipView.anchorView;
                int[] location = new int[2];
                // Screen coordinates of the anchor become anchorRect, so the rectangle has exactly
                // the anchor's width and height.
                anchor.getLocationOnScreen(location);
                int left = location[0];
                float top = location[1];
                float right = anchor.getWidth() + left;
                int anchorY = location[1];
                float bottom = anchor.getHeight() + anchorY;
                tooltipView.anchorRect = new RectF(left, top, right, bottom);
                if (tooltipView.isLandscape()) {
                    // In landscape the anchor rectangle is shifted left by the status bar height.
                    tooltipView.anchorRect.offset(-tooltipView.getStatusBarHeight(), 0.0F);
                }
                // contentRect is the view's bounds minus padding, then shifted by the navigation
                // bar size: left in landscape, up in portrait.
                contentRect.set(tooltipView.getPaddingLeft(), tooltipView.getPaddingTop(),
                        tooltipView.getWidth() - tooltipView.getPaddingRight(),
                        tooltipView.getHeight() - tooltipView.getPaddingBottom());
                if (tooltipView.isLandscape()) {
                    contentRect.offset(-tooltipView.getNavigationBarSize(), 0);
                } else {
                    contentRect.offset(0, -tooltipView.getNavigationBarSize());
                }
                boolean below;
                // Below when the anchor top plus gap is at most half the view height; with height
                // 1000 and gap 20, top 470 gives 490 and goes below, while top 490 gives 510 and
                // goes above.
                if (!(tooltipView.anchorRect.top + tooltipView.gap > tooltipView.getHeight() / 2.0F)) {
                    below = true;
                } else {
                    below = false;
                }
                tooltipView.below = below;
                // lineOffset keeps its value when the bubble is below and is negated when it is
                // above.
                tooltipView.lineOffset = (int) (below ? tooltipView.lineOffset : -tooltipView.lineOffset);
                View bubble = tooltipView.bubbleView;
                int bubbleX;
                if (tooltipView.alignment == 2) {
                    // Centres the bubble over the anchor using integer halves; anchor left 100 and
                    // width 200 with bubble width 120 gives 100 - 60 + 100 = 140, putting the
                    // bubble centre at 200.
                    bubbleX = (int) (tooltipView.anchorRect.left - bubble.getWidth() / 2 + anchor.getWidth() / 2);
                } else {
                    // Any other alignment lines the bubble's right edge up with the anchor's right
                    // edge.
                    bubbleX = (int) tooltipView.anchorRect.right - bubble.getWidth();
                }
                if (tooltipView.isLandscape() && bubble.getWidth() + bubbleX > contentRect.right) {
                    bubbleX -= tooltipView.getNavigationBarSize();
                }
                // Clamps to the right edge first and to zero last, so a bubble wider than the view
                // ends up at x = 0.
                if (bubble.getWidth() + bubbleX > tooltipView.getWidth()) {
                    bubbleX = tooltipView.getWidth() - bubble.getWidth();
                }
                if (bubbleX < 0) {
                    bubbleX = 0;
                }
                // Same test as above, now setting bubbleY: above puts the bubble's bottom gap
                // pixels over the anchor top, below puts its top gap pixels under the anchor
                // bottom.
                if (tooltipView.anchorRect.top + tooltipView.gap > tooltipView.getHeight() / 2.0F) {
                    tooltipView.below = false;
                    tooltipView.bubbleY = (int) (tooltipView.anchorRect.top - bubble.getHeight() - tooltipView.gap);
                } else {
                    tooltipView.below = true;
                    tooltipView.bubbleY = (int) (tooltipView.anchorRect.top + anchor.getHeight() + tooltipView.gap);
                }
                if (tooltipView.bubbleY < 0) {
                    tooltipView.bubbleY = 0;
                }
                int bubbleY = tooltipView.bubbleY;
                TooltipView.applyBubblePosition(tooltipView, new Point(bubbleX, bubbleY));
                boolean isBelow = tooltipView.below;
                // The indicator line ends at the anchor edge that faces the bubble, moved by the
                // signed lineOffset.
                float lineEdge = isBelow ? tooltipView.anchorRect.bottom : tooltipView.anchorRect.top;
                float offset = tooltipView.lineOffset;
                tooltipView.lineEndY = lineEdge + offset;
                // The start is measured from bubbleY plus gap, with the offset subtracted when
                // below and added when above.
                tooltipView.lineStartY = tooltipView.bubbleY + tooltipView.gap + (isBelow ? -offset : offset);
                // revealAnimator runs from 0 to indicatorRadius but is only handed to
                // ChainedAnimatorListener here, not started; it has no duration set, so it would
                // use ValueAnimator's default.
                if (!tooltipView.skipAnimation) {
                    ValueAnimator revealAnimator = ValueAnimator.ofFloat(0.0F, tooltipView.indicatorRadius);
                    revealAnimator.addUpdateListener(new TooltipUpdateListener(tooltipView, revealAnimator, 0));
                    ValueAnimator lineAnimator = ValueAnimator.ofFloat(tooltipView.lineStartY, tooltipView.lineEndY);
                    lineAnimator.addUpdateListener(new TooltipUpdateListener(tooltipView, lineAnimator, 1));
                    lineAnimator.setDuration(700L);
                    lineAnimator.start();
                    // The listener is attached after start() is called on the 700 ms line
                    // animation.
                    lineAnimator.addListener(new ChainedAnimatorListener(2, tooltipView, revealAnimator));
                }
                break;
            }
            case 4:
            {
                q.e_2 popup = (q.e_2) target;
                ArrayList showingMenus = popup.i;
                // Acts only while the popup is showing, its list holds at least one entry and the
                // first entry is not modal.
                if (popup.isShowing() && showingMenus.size() > 0 && !((q.d_2) showingMenus.get(0)).a.isModal()) {
                    View anchor = popup.p;
                    // With the anchor still present and shown, show() is called again on every
                    // entry; otherwise the popup is dismissed.
                    if (anchor != null && anchor.isShown()) {
                        for (q.d_2 menuInfo : (ArrayList<q.d_2>) showingMenus) {
                            menuInfo.a.show();
                        }
                    } else {
                        popup.dismiss();
                    }
                }
                break;
            }
            default:
            {
                a0_2 popup = (a0_2) target;
                // Same rule as kind 4 for a popup with a single entry.
                if (popup.isShowing() && !popup.i.isModal()) {
                    View anchor = popup.n;
                    if (anchor != null && anchor.isShown()) {
                        popup.i.show();
                    } else {
                        popup.dismiss();
                    }
                }
                break;
            }
        }
    }
}
