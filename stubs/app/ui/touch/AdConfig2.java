// Stand-in for an MRAID ad SDK's ad holder (an ad SDK that can't be had): the ad view whose pending page its load step
// (ads.DispatchRunnable kind 15) loads.
package app.ui.touch;

public class AdConfig2 {
    public final MraidView mraidView;

    /** The handler its synthetic clicks go through (app.dispatch4.DispatchRunnable kind 1); released with the ad. */
    public final ClickHandler clickHandler = new ClickHandler();

    public AdConfig2(MraidView mraidView) {
        this.mraidView = mraidView;
    }

    public static class ClickHandler extends android.os.Handler {
        public final java.util.concurrent.atomic.AtomicBoolean released = new java.util.concurrent.atomic.AtomicBoolean(false);
        /** The step posted after the last click. */
        public Runnable pending;

        public ClickHandler() {
            super(android.os.Looper.getMainLooper());
        }
    }
}
