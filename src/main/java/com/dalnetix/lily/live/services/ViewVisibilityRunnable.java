/*
 * Runnable that hides an overlay image and its two icon views when the overlay is still visible,
 * and does nothing otherwise. Modes 0 and 1 call DefaultRecorderService.setViewsVisible(false,
 * ...). Mode 2, set by the constructor that takes a ScreenStreamService, calls
 * ScreenStreamService.fadeViews(false, ...).
 */
package com.dalnetix.lily.live.services;

import android.view.View;
import android.widget.ImageView;

public final class ViewVisibilityRunnable implements Runnable {
    /**
     * 0 or 1 comes from the first constructor, 2 from the second.
     */
    public final int mode;

    public final ImageView overlayView;
    public final ImageView iconOn;
    public final ImageView iconOff;

    public ViewVisibilityRunnable(ImageView imageView, DefaultRecorderService defaultRecorderService, ImageView imageView2, ImageView imageView3, int mode) {
        this.mode = mode;
        this.overlayView = imageView;
        this.iconOn = imageView2;
        this.iconOff = imageView3;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Only mode 0 tolerates a null overlay. Modes 1 and 2 call getVisibility() on it
                // directly, so the overlay must be non-null there.
                if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
                    DefaultRecorderService.setViewsVisible(false, overlayView, iconOn, iconOff);
                    return;
                }
                return;
            case 1:
                if (overlayView.getVisibility() == View.VISIBLE) {
                    DefaultRecorderService.setViewsVisible(false, overlayView, iconOn, iconOff);
                    return;
                }
                return;
            default:
                boolean overlayAnimating = ScreenStreamService.overlayAnimating;
                ImageView imageView = overlayView;
                if (imageView.getVisibility() == View.VISIBLE) {
                    ScreenStreamService.fadeViews(false, imageView, iconOn, iconOff);
                    return;
                }
                return;
        }
    }

    /**
     * Fixes the mode to 2, the fadeViews path.
     */
    public ViewVisibilityRunnable(ScreenStreamService service, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.mode = 2;
        this.overlayView = imageView;
        this.iconOn = imageView2;
        this.iconOff = imageView3;
    }
}
