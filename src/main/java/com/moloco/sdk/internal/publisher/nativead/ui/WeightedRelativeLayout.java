/*
 * A RelativeLayout that, for variant 1, resizes weighted children to a fraction of the space
 * inside its padding before the normal measure. Each child's WeightedLayoutParams may carry width
 * and height weights strictly between 0 and 1. For each one, resolveSize turns the base size spec
 * and weight into pixels, which are written into the params. Any other variant measures exactly as
 * a plain RelativeLayout.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class WeightedRelativeLayout extends RelativeLayout {
    public final int variant;

    public WeightedRelativeLayout(Context context, int i) {
        super(context);
        this.variant = i;
    }

    /**
     * Turns a base size into a weighted size. -1 (the MATCH_PARENT value) uses the available space
     * i2. -2 (WRAP_CONTENT) uses the measured size i3 unless it is 0. Any other value of 0 or less
     * becomes 0, which returns null and leaves the size alone. Examples: -1, 0.5 and 300 give 150;
     * a base of 200 with weight 0.25 gives 50.
     */
    public static Integer resolveSize(int i, float f, int i2, int i3) {
        if (i <= 0) {
            i = i == -1 ? i2 : (i != -2 || i3 == 0) ? 0 : i3;
        }
        if (i != 0) {
            return Integer.valueOf(Math.round(i * f));
        }
        return null;
    }

    @Override
    public void onMeasure(int i, int i2) {
        switch (this.variant) {
            case 1:
                // The space left after padding on each axis is what the weights divide.
                int paddingRight = (View.MeasureSpec.getSize(i) - getPaddingLeft()) - getPaddingRight();
                int paddingBottom = (View.MeasureSpec.getSize(i2) - getPaddingTop()) - getPaddingBottom();
                int childCount = getChildCount();
                for (int i3 = 0; i3 < childCount; i3++) {
                    View childAt = getChildAt(i3);
                    ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
                    if (layoutParams instanceof weighted.WeightedLayoutParams) {
                        weighted.WeightedLayoutParams weightedLayoutParams = (weighted.WeightedLayoutParams) layoutParams;
                        float f = weightedLayoutParams.widthWeight;
                        // Weights of 0, 1 or above, and negative weights leave the width
                        // untouched.
                        if (f > 0.0f && f < 1.0f) {
                            // The measured width comes from the previous pass. On the first pass
                            // it is 0, so a wrap-content child gets null and keeps its params.
                            Integer numResolveSize = resolveSize(weightedLayoutParams.widthSpec, f, paddingRight, childAt.getMeasuredWidth());
                            if (numResolveSize != null) {
                                weightedLayoutParams.width = numResolveSize.intValue();
                            }
                        }
                        float f2 = weightedLayoutParams.heightWeight;
                        if (f2 > 0.0f && f2 < 1.0f) {
                            // The height is worked out the same way as the width, against the
                            // space left after vertical padding.
                            Integer numResolveSize2 = resolveSize(weightedLayoutParams.heightSpec, f2, paddingBottom, childAt.getMeasuredHeight());
                            if (numResolveSize2 != null) {
                                weightedLayoutParams.height = numResolveSize2.intValue();
                            }
                        }
                    }
                }
            // Case 1 has no break and falls through, so super.onMeasure always runs after the
            // params are rewritten and measures with the new sizes.
            default:
                super.onMeasure(i, i2);
                break;
        }
    }
}
