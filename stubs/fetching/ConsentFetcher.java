// Stand-in for the consent SDK's consent fetcher (an SDK internal under a short package): no consent server here,
// so a fetch fails.
package fetching;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public class ConsentFetcher {
    public Object fetch(Object context, Object parameters, Object cache, Continuation continuation) {
        return ResultKt.createFailure(new IllegalStateException("no consent server"));
    }
}
