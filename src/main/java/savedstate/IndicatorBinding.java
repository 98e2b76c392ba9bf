package savedstate;

import android.view.View;

/**
 * A layout's binding with an indicator view, whose parent redraws with each frame of the indicator's animator
 * (app.audio.MultiUpdateAnimatorListener kind 4, over the holder app.proxy.ProxyAdapter keeps it in).
 */
public final class IndicatorBinding {
    public final View indicatorView;

    public IndicatorBinding(View indicatorView) {
        this.indicatorView = indicatorView;
    }
}
