/*
 * Global layout listener that passes the view to onWidthChanged on each layout pass reporting a
 * new positive width. It removes itself from the view's tree observer once a pass sees the
 * recorded width again.
 */
package app.ui5;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;

/**
 * Listener that invokes a callback when the view's measured width actually changes.
 */
public final class MeasuredWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public Integer lastWidth;
    public final Function1 onWidthChanged;
    public final View view;

    public MeasuredWidthListener(View view, Function1 onWidthChanged) {
        this.view = view;
        this.onWidthChanged = onWidthChanged;
    }

    @Override
    public final void onGlobalLayout() {
        Integer w = this.lastWidth;
        View v = this.view;
        // A pass that repeats the recorded width ends the listening. For example, widths 0, 320,
        // 320 give no call, then one call, then removal.
        if (w != null && w.intValue() == v.getMeasuredWidth()) {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            return;
        }
        // Passes where either dimension is zero are skipped without recording anything, so a view
        // that never gets a positive size keeps the listener attached.
        if (v.getMeasuredWidth() > 0 && v.getMeasuredHeight() > 0) {
            Integer previous = this.lastWidth;
            int current = v.getMeasuredWidth();
            if (previous == null || previous.intValue() != current) {
                this.lastWidth = Integer.valueOf(v.getMeasuredWidth());
                this.onWidthChanged.invoke(v);
            }
        }
    }
}
