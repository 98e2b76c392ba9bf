// Stand-in for Yandex Div's slider widget under its compiled member names (the Div SDK isn't in the offline repository): the two animation steps app.ui.slider.SliderAnimationListener forwards; no Div slider is drawn here.
package com.yandex.div.internal.widget.slider;

import android.animation.ValueAnimator;

public class SliderView {
    public static void a(SliderView slider, ValueAnimator animator) {
    }

    public static void b(SliderView slider, ValueAnimator animator) {
    }
}
