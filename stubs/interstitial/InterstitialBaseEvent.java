// Stand-in for the MobileFuse SDK's interstitial event (the SDK can't be had): the value that
// dispatch4.DispatchTask hands to each registered listener.
package interstitial;

public class InterstitialBaseEvent {
}
