/*
 * Caps a LinearLayout's measured width at maxWidth by rewriting the width spec before normal
 * measuring.
 */
package app.bubble.overlay;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class MaxWidthLinearLayout extends LinearLayout {
    /**
     * The field defaults to 0 until a caller sets it, and with 0 every width spec is cut to 0.
     */
    public int maxWidth;

    public MaxWidthLinearLayout(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int modeWidth = View.MeasureSpec.getMode(widthSpec);
        int sizeWidth = View.MeasureSpec.getSize(widthSpec);
        if (modeWidth == View.MeasureSpec.UNSPECIFIED) {
            // Integer.MIN_VALUE is the AT_MOST mode bit, so an unbounded parent becomes "at most
            // maxWidth".
            widthSpec = View.MeasureSpec.makeMeasureSpec(this.maxWidth, Integer.MIN_VALUE);
        } else {
            // A bounded parent keeps its mode but takes the smaller size. Example: EXACTLY 800
            // with maxWidth 600 becomes EXACTLY 600, and AT_MOST 400 stays AT_MOST 400.
            widthSpec = View.MeasureSpec.makeMeasureSpec(Math.min(sizeWidth, this.maxWidth), modeWidth);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
