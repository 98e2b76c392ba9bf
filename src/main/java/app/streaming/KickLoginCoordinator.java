/*
 * Creates shared coroutine state once, when the class is first loaded. This is an application
 * scope tied to a new job and the main dispatcher, and a state flow that starts as an empty set,
 * plus a read-only view of it. scopeJob is not assigned here.
 */
package app.streaming;

import coroutines.AppDispatchers;
import coroutines.CoroutineHandle;
import coroutines.CoroutineLauncher;
import coroutines.Job2;

import app.context.FlowUtils;
import app.context.MutableStateFlow2;
import app.context.ReadOnlyStateFlow;

import kotlin.collections.SetsKt;

import dispatch.DispatchersHolder;
import scheduling.DefaultIoScheduler;
import scopes.CoroutineScopeHolder;

public abstract class KickLoginCoordinator {
    public static final CoroutineScopeHolder appScope;
    public static final ReadOnlyStateFlow readOnlyEmptySet;
    public static CoroutineHandle scopeJob;
    public static final MutableStateFlow2 mutableEmptySet;

    static {
        Job2 job = CoroutineLauncher.newJob();
        DefaultIoScheduler defaultIoScheduler = AppDispatchers.defaultIoScheduler;
        appScope = CoroutineLauncher.scopeOf(kotlin.coroutines.e_2.d(job, DispatchersHolder.instance.mainDispatcher));
        mutableEmptySet = FlowUtils.createStateFlow(SetsKt.emptySet());
        readOnlyEmptySet = FlowUtils.asReadOnly(mutableEmptySet);
    }
}
