// Stand-in for the Verve NextGen SDK's ad view observer (the SDK can't be had): the interstitial it watches. No ad view
// is shown here, so it reports nothing.
package app.observer;

public class ViewObserver {
    public final Object ad;

    public ViewObserver(Object ad) {
        this.ad = ad;
    }
}
