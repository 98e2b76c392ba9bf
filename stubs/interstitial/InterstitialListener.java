// Stand-in for the MobileFuse SDK's interstitial listener type (the SDK can't be had).
package interstitial;

public interface InterstitialListener {
}
