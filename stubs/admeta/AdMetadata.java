// Stand-in for Unity Ads' SCAR ad metadata (the placement and query of a load; the Unity Ads SDK can't be had).
package admeta;

public class AdMetadata {
    public String placementId;
    public String queryId;
}
