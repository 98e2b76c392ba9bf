// Stand-in for the Verve NextGen SDK's rewarded ad event listener (the SDK can't be had): the impression it reports.
package events;

public interface AdEventListener {
    void onImpression();
}
