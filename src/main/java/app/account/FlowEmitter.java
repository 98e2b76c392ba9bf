/*
 * Collects a flow by reloading the held AuthServiceConfiguration through its static reload call
 * for each emitted value, ignoring the value itself. Both branches of the switch on variant do
 * exactly the same work. The return value follows the coroutine convention: COROUTINE_SUSPENDED is
 * handed back unchanged so the collector suspends, and any other reload result is replaced by
 * Unit.
 */
package app.account;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.FlowCollector;

import auth.AuthServiceConfiguration;

public final class FlowEmitter implements FlowCollector {

    /**
     * Chooses the branch in emit; 0 and every other value run identical code.
     */
    public final int variant;

    public final AuthServiceConfiguration repository;

    public FlowEmitter(AuthServiceConfiguration authServiceConfiguration, int variant) {
        this.variant = variant;
        this.repository = authServiceConfiguration;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                AuthServiceConfiguration authServiceConfiguration = this.repository;
                Object result = AuthServiceConfiguration.reload(authServiceConfiguration, continuation);
                CoroutineSingletons coroutineSingletons =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                // Passing the suspended marker through is what lets the caller suspend.
                return result == coroutineSingletons ? result : Unit.INSTANCE;
            default:
                AuthServiceConfiguration authServiceConfiguration2 = this.repository;
                Object result2 = AuthServiceConfiguration.reload(authServiceConfiguration2, continuation);
                CoroutineSingletons coroutineSingletons2 =
                        CoroutineSingletons.COROUTINE_SUSPENDED;
                return result2 == coroutineSingletons2 ? result2 : Unit.INSTANCE;
        }
    }
}
