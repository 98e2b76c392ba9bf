/*
 * LinearLayout that, after the normal measure pass, gives every child the height of the tallest
 * child.
 */
package app.dashboard;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public final class EqualHeightLinearLayout extends LinearLayout {
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first loop finds the tallest measured child. The second loop remeasures only the
        // shorter children, with EXACTLY specs that keep their width and force maxHeight. For
        // example, children 40, 60 and 60 tall: only the first is remeasured, to 60.
        int childCount = getChildCount();
        int maxHeight = 0;
        for (int index = 0; index < childCount; index++) {
            maxHeight = Math.max(maxHeight, getChildAt(index).getMeasuredHeight());
        }
        // The layout's own measured size was already set by super.onMeasure and is not changed
        // here.
        int childCount2 = getChildCount();
        for (int index = 0; index < childCount2; index++) {
            View childAt = getChildAt(index);
            int measuredHeight = childAt.getMeasuredHeight();
            if (measuredHeight != maxHeight) {
                childAt.measure(View.MeasureSpec.makeMeasureSpec(childAt.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY));
            }
        }
    }

    public EqualHeightLinearLayout(Context context) {
        super(context);
    }
}
