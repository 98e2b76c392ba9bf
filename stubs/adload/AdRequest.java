// Stand-in for Unity's SCAR ad request under the app's merged name (the SDK can't be had): its placement.
package adload;

public class AdRequest {
    public final String placementId;

    public AdRequest(String placementId) {
        this.placementId = placementId;
    }
}
