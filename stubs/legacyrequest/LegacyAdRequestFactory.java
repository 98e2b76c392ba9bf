// Stand-in for Unity Ads' legacy SCAR ad request factory (type only; the Unity Ads SDK can't be had).
package legacyrequest;

public class LegacyAdRequestFactory {
}
