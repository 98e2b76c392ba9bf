// Stand-in for the Verve NextGen SDK's interstitial ad view listener (the SDK can't be had): the impression it reports.
package app.adview;

public interface AdViewListener {
    void onImpression();
}
