// Stand-in for AndroidX ViewPager under its compiled name, as its end-of-scroll step (ads.DispatchRunnable kind 1)
// reads it: that step sets the idle scroll state and lays the pages out again, two members ViewPager keeps
// package-private, which this subclass (in ViewPager's package) opens and hands on to.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class l extends ViewPager {
    public l(Context context) {
        super(context);
    }

    public l(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollState(int newState) {
        super.setScrollState(newState);
    }

    @Override
    public void populate() {
        super.populate();
    }
}
