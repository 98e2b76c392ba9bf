// Stand-in for Unity's SCAR loaded ad under the app's merged name (the SDK can't be had).
package adunits;

public class LoadedAd {
}
