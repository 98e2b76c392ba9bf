/*
 * Contract for an object that produces a fetch result, given a continuation.
 */
package image.fetch;

import kotlin.coroutines.Continuation;

public interface Fetcher {

    Object fetch(Continuation continuation);
}
