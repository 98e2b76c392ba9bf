package ads.omsdk;

import app.coroutine.AppDispatchers;
import app.coroutine.CoroutineLauncher;
import app.scope.CoroutineScopeHolder;

public abstract class CoroutineScopes {

    /**
     * Shared scope on the default dispatcher with its own root job; it is never cancelled here.
     */
    public static final CoroutineScopeHolder scope = CoroutineLauncher.createScope(kotlin.coroutines.e_2.d(CoroutineLauncher.createJob(), AppDispatchers.defaultDispatcher));
}
