// Stand-in for the OM SDK's cache manager (an SDK internal no registry serves) that ads.omsdk.SdkHolder
// wraps; type only: nothing calls a member of it.
package app.cache3;

public class CacheManager {
}
