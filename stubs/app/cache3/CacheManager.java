// Stand-in for the OM SDK's cache manager (an SDK internal no registry serves) that ads.omsdk.SdkHolder
// wraps, and app.cache3.cleanupCoroutine asks to clean up (nothing is cached here, so nothing is removed).
package app.cache3;

public class CacheManager {
    public void cleanup(CleanupReason reason) {
    }

    /** Ties the cache to its host (app.melvibex.PhaseStep's last kind); nothing is cached here. */
    public void bind(Object host) {
    }
}
