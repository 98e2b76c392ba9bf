// Stand-in for the ad SDK's ad size (the SDK can't be had): the sizes that app.ads's size providers hand out.
package model;

public enum AdSize {
    SIZE_INTERSTITIAL
}
