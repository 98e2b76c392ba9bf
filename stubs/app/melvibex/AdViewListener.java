// Stand-in for the MRAID SDK's web view callback base (an SDK piece that can't be had): it holds the ad view whose
// controller it serves (MraidController reads it as adView, MessageConsumer as mraidView); app.mraid.MraidViewCallback
// answers its page-finished and visibility calls.
package app.melvibex;

public abstract class AdViewListener {
    public final Object adView;
    public final Object mraidView;

    protected AdViewListener(Object view) {
        this.adView = view;
        this.mraidView = view;
    }

    public void onPageFinished(String url) {
    }

    public void onVisibilityChanged() {
    }

    public void onUseCustomCloseChanged() {
    }
}
