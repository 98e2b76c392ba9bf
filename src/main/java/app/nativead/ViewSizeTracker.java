/*
 * Keeps a watermark view the same size as the view it listens to. On each layout change it
 * compares the new bounds with the last applied size and copies them onto the watermark's layout
 * parameters.
 */
package app.nativead;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import app.ui3.WatermarkView;

public final class ViewSizeTracker implements View.OnLayoutChangeListener {

    /**
     * The weak reference lets the watermark view be collected while this listener remains
     * registered.
     */
    public final WeakReference<View> viewRef;

    /**
     * The size starts at 0×0, so the first layout with a nonzero size is applied and a first 0×0
     * layout does nothing.
     */
    public int width;
    public int height;

    public ViewSizeTracker(WatermarkView watermarkView) {
        this.viewRef = new WeakReference<>(watermarkView);
    }

    @Override
    public void onLayoutChange(View sourceView,
                               int left,
                               int top,
                               int right,
                               int bottom,
                               int oldLeft,
                               int oldTop,
                               int oldRight,
                               int oldBottom) {
        if (sourceView == null) {
            return;
        }
        int currentWidth = right - left;
        int currentHeight = bottom - top;
        // For example, bounds 10..310 by 20..220 give 300×200. That differs from 0×0, so it is
        // applied once, and identical later layouts are ignored.
        if (currentWidth != width || currentHeight != height) {
            View view = viewRef.get();
            if (view == null) {
                // The cached size is left unchanged when the watermark is gone.
                return;
            }
            width = currentWidth;
            height = currentHeight;
            ViewGroup.LayoutParams attrs = view.getLayoutParams();
            if (attrs == null) {
                view.setLayoutParams(new ViewGroup.LayoutParams(currentWidth, currentHeight));
            } else {
                attrs.width = currentWidth;
                attrs.height = currentHeight;
                // Changing the existing params in place does not relayout the view by itself, so
                // requestLayout is needed.
                view.requestLayout();
            }
        }
    }

}
