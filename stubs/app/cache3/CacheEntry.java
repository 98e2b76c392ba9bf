// Stand-in for the OM SDK's cache entry (an SDK internal no registry serves) that the ads.omsdk resolve and
// load continuations keep; type only: nothing calls a member of it.
package app.cache3;

public class CacheEntry {
}
