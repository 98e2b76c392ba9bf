/*
 * Suspending lookup of cache parameters for given params, resumed through a continuation.
 */
package ads.omsdk;

import kotlin.coroutines.Continuation;

public interface CacheParamsProvider {

    Object getCacheParams(Object params, Continuation continuation);
}
