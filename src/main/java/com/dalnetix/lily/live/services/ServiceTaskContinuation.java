/*
 * Runs one of seven coroutine tasks against a LiveStreamService, chosen by the state given at
 * construction. create copies the service and state into a new instance, and invoke builds that
 * copy and runs its invokeSuspend at once with Unit, so each launch gets its own object. The tasks
 * start the stream session, clear the session and restart the stream, refresh the views, restart
 * quality monitoring from the current plan, release the service, or refresh the list adapter.
 */
package com.dalnetix.lily.live.services;

import java.lang.ref.WeakReference;

import adapters.BaseListAdapter;
import camera.CameraLiveLauncher;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import handlers.HandlerState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import jobs.CoroutineJob;
import jobs.CoroutineLauncher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.live.jobs.LiveQualityPlan;
import app.live.jobs.QualityMonitor;
import app.coroutines.ViewFinder;
import session.StreamSession;
import app.callbacks.ContinuationTask;
import androidx.lifecycle.LifecycleOwnerKt;

public final class ServiceTaskContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the task. Values 0 to 5 have their own branch; any other value is turned into 6 by
     * create and runs the same clear-and-restart work as state 1.
     */
    public final int state;
    public final LiveStreamService service;

    public ServiceTaskContinuation(LiveStreamService service, Continuation continuation, int state) {
        super(2, continuation);
        this.state = state;
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the state is carried over; the scope argument is dropped, so the new instance holds
        // just the service and the continuation. A state of 9, for example, falls to the default
        // and yields an instance with state 6.
        switch (this.state) {
            case 0:
                return new ServiceTaskContinuation(this.service, continuation, 0);
            case 1:
                return new ServiceTaskContinuation(this.service, continuation, 1);
            case 2:
                return new ServiceTaskContinuation(this.service, continuation, 2);
            case 3:
                return new ServiceTaskContinuation(this.service, continuation, 3);
            case 4:
                return new ServiceTaskContinuation(this.service, continuation, 4);
            case 5:
                return new ServiceTaskContinuation(this.service, continuation, 5);
            default:
                return new ServiceTaskContinuation(this.service, continuation, 6);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch does the same thing: cast the arguments, create a copy, and run it with
        // Unit. The casts require a CoroutineScope and a Continuation.
        switch (this.state) {
            case 0:
                ServiceTaskContinuation continuation = (ServiceTaskContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                return continuation.invokeSuspend(unit);
            case 1:
                ServiceTaskContinuation continuation2 = (ServiceTaskContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                return continuation2.invokeSuspend(unit2);
            case 2:
                ServiceTaskContinuation continuation3 = (ServiceTaskContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                return continuation3.invokeSuspend(unit3);
            case 3:
                ServiceTaskContinuation continuation4 = (ServiceTaskContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                return continuation4.invokeSuspend(unit4);
            case 4:
                ServiceTaskContinuation continuation5 = (ServiceTaskContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                return continuation5.invokeSuspend(unit5);
            case 5:
                ServiceTaskContinuation continuation6 = (ServiceTaskContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                return continuation6.invokeSuspend(unit6);
            default:
                ServiceTaskContinuation continuation7 = (ServiceTaskContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit7 = Unit.INSTANCE;
                return continuation7.invokeSuspend(unit7);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.state) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(obj);
                LiveStreamService liveStreamService = this.service;
                StreamSession streamSession2 = liveStreamService.streamSession;
                // Without a session there is nothing to start, and null is returned in place of a
                // result.
                if (streamSession2 == null) {
                    return null;
                }
                // The service is attached as the callback before start is called, so it is in
                // place for anything start triggers.
                streamSession2.callback = liveStreamService;
                return streamSession2.start();
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(obj);
                // clearSession runs first, so restartStream begins with the service's session
                // already cleared.
                LiveStreamService.clearSession(this.service);
                this.service.restartStream();
                return Unit.INSTANCE;
            }
            case 2: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(obj);
                this.service.refreshViews();
                return Unit.INSTANCE;
            }
            case 3: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(obj);
                LiveStreamService liveStreamService2 = this.service;
                LiveQualityPlan liveQualityPlan = liveStreamService2.qualityPlan;
                // With no quality plan this state does nothing. Otherwise the new monitor and the
                // plan's settings are in place before the old job is cancelled and the counters
                // are reset. The job launched last is the only one kept in qualityJob.
                if (liveQualityPlan != null) {
                    liveStreamService2.qualityMonitor = new QualityMonitor(liveQualityPlan);
                    CameraLiveLauncher.applyPlan(liveStreamService2, liveStreamService2.qualityPlan, liveStreamService2.currentConfig());
                    CoroutineJob coroutineJob = liveStreamService2.qualityJob;
                    if (coroutineJob != null) {
                        coroutineJob.cancel(null);
                    }
                    // reset the handler state in place
                    HandlerState handlerState = liveStreamService2.handlerState;
                    // Clearing the flags in place keeps the same array object, so every holder of
                    // handlerState sees the reset.
                    java.util.Arrays.fill((boolean[]) handlerState.flags, false);
                    handlerState.count = 0;
                    liveStreamService2.qualityStep = 0;
                    liveStreamService2.qualityJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(liveStreamService2), null, null, new ContinuationTask(liveStreamService2.qualityMonitor, liveStreamService2, null, 14), 3);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(obj);
                WeakReference weakReference = LiveStreamService.instanceRef;
                this.service.release();
                return Unit.INSTANCE;
            }
            case 5: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(obj);
                BaseListAdapter baseListAdapter = this.service.listAdapter;
                // A missing adapter is skipped silently.
                if (baseListAdapter != null) {
                    baseListAdapter.refresh();
                }
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ViewFinder.throwOnFailure(obj);
                // Runs the same steps as state 1; it is reached by state 6 and by any state that
                // create maps to 6.
                LiveStreamService.clearSession(this.service);
                this.service.restartStream();
                return Unit.INSTANCE;
            }
        }
    }
}
