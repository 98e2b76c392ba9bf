/*
 * Forwards each animation frame to one of two static SliderView methods, passing the slider and
 * the animator; mode 0 selects a, and any other value, such as 1 or -1, selects b.
 */
package app.ui.slider;

import android.animation.ValueAnimator;

import com.yandex.div.internal.widget.slider.SliderView;

public final class SliderAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final SliderView slider;

    public SliderAnimationListener(SliderView slider, int mode) {
        this.mode = mode;
        this.slider = slider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                SliderView.a(slider, animator);
                return;
            default:
                SliderView.b(slider, animator);
                return;
        }
    }
}
