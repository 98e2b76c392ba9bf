/*
 * Shared coroutine scope on the default dispatcher; its plain Job lets one failing child cancel
 * the whole scope.
 */
package ads.omsdk;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public abstract class CoroutineScopes {

    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getDefault()));
}
