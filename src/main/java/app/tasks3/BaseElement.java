/*
 * Base for an on-screen element that is built, restyled and removed inside a FrameLayout or
 * RelativeLayout parent. show merges the caller's config into a subclass-supplied style, builds
 * layout params for the parent's type, then either creates a fresh view through createView or
 * reuses the current one when the style type is unchanged, and finally applies alpha, style, click
 * listener and the subclass onBind hook. dismiss detaches the view and clears both view and style,
 * so the next show creates a new view.
 */
package app.tasks3;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public abstract class BaseElement {
    public boolean dismissed = false;
    public final View.OnClickListener clickListener;
    public ChatMessage style;
    /**
     * Both tasks are built with this element; reset removes any pending autoHideTask post from the
     * view.
     */
    public final SwitchableRunnable autoHideTask = new SwitchableRunnable(this, 1);
    public final KindedAnimatorListener visibilityTask = new KindedAnimatorListener(this, 0);

    public View view;


    public void onBind(View view, ChatMessage cfg) {
    }

    public abstract ChatMessage resolveStyle(Context context, ChatMessage cfg);

    public abstract View createView(Context context, ChatMessage cfg);

    public BaseElement(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null size becomes -2 (WRAP_CONTENT), -1 and -2 pass through unchanged, and any other value
     * is treated as dp, so width 48 becomes dpToPx(48).
     */
    public static android.view.ViewGroup.MarginLayoutParams createLayoutParams(Context context, ChatMessage cfg) {
        return new android.view.ViewGroup.MarginLayoutParams(
                (cfg.width != null ? (cfg.width == -1f || cfg.width == -2f ? cfg.width.intValue() : FocusListener.dpToPx(cfg.width, context)) : -2),
                (cfg.height != null ? (cfg.height == -1f || cfg.height == -2f ? cfg.height.intValue() : FocusListener.dpToPx(cfg.height, context)) : -2)
        );
    }

    public final void setVisibility(int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    public final void show(Context context, ViewGroup targetContainer, ChatMessage cfg) {
        ViewGroup.MarginLayoutParams aLayoutParam;
        // resolveStyle's preset has the caller's config merged into it; the merged result is what
        // gets stored in this.style.
        ChatMessage style = resolveStyle(context, cfg).merge(cfg);
        // An invalid merged style removes any current view instead of showing one.
        if (style.isValid()) {
            if (targetContainer instanceof FrameLayout) {
                aLayoutParam = new FrameLayout.LayoutParams(createLayoutParams(context, style));
                ((FrameLayout.LayoutParams) aLayoutParam).gravity = (style.verticalGravity != null ? style.verticalGravity : Gravity.TOP) | (style.horizontalGravity != null ? style.horizontalGravity : Gravity.LEFT);
            } else {
                if (!(targetContainer instanceof RelativeLayout)) {
                    // Reached only for a valid style, so an invalid style with any parent type
                    // just dismisses without throwing.
                    throw new IllegalArgumentException("Parent should be instance of FrameLayout or RelativeLayout");
                }
                aLayoutParam = new RelativeLayout.LayoutParams(createLayoutParams(context, style));
                style.applyRelativeRules((RelativeLayout.LayoutParams) aLayoutParam);
            }
            style.applyLayout(context, aLayoutParam);
            // A new view is built when none exists, when no style is stored, or when the style
            // type changed; dismiss removes the old view first.
            if (view == null || this.style == null || !TextUtils.equals(this.style.type, style.type)) {
                dismiss();
                view = createView(context, style);
                targetContainer.addView(view, aLayoutParam);
            } else {
                // Same type reuses the existing view with the new layout params and makes it
                // visible again.
                view.setLayoutParams(aLayoutParam);
                view.setVisibility(View.VISIBLE);
            }
            view.setAlpha(style.alpha != null ? style.alpha : 1f);
            style.applyStyle(context, view);
            view.setOnClickListener(clickListener);
            this.style = style;
            if (view instanceof  AdRequestSupplier) {
                ((AdRequestSupplier) view).setStyle(style);
            }
            onBind(view, style);
            return;
        }
        dismiss();
    }

    public final void bringToFront() {
        if (view != null) view.bringToFront();
    }

    /**
     * Cancels running animations and the pending auto-hide, restores clickability and the style's
     * alpha, and leaves the view attached.
     */
    public final void reset() {
        dismissed = false;
        if (view != null && style != null) {
            view.animate().cancel();
            view.removeCallbacks(autoHideTask);
            view.setClickable(true);
            view.setAlpha(style.alpha != null ? style.alpha : 1f);
        }
    }

    public final void dismiss() {
        if (view != null) {
            reset();
            FocusListener.removeView(view);
            view = null;
            style = null;
        }
    }
}
