// Stand-in for Unity's SCAR ad load listener under the app's merged name (the SDK can't be had).
package adload;

public interface AdLoadListener {
    void onAdLoaded();
}
