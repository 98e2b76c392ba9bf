/*
 * Coroutine lambda that receives a DataResult and acts on it for LocalVideosFragment. invoke
 * builds a fresh instance through create, which stores the DataResult in result, and then runs
 * invokeSuspend on that copy, so each call has its own state. The body never suspends and
 * completes with Unit.
 */
package app.live.ui;

import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

// Reloads the fragment's content once a successful "true" result arrives
public final class DataResultContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public DataResultContinuation(LocalVideosFragment localVideosFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = localVideosFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        DataResultContinuation continuation2 = new DataResultContinuation(owner, continuation);
        continuation2.result = obj;
        return continuation2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult status = (DataResult) this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ViewFinder.throwOnFailure(obj);
        // The Success value is cast to Boolean and unboxed, so it must be a non-null Boolean;
        // other result types and false leave the content as it is.
        if ((status instanceof DataResult.Success) && ((Boolean) ((DataResult.Success) status).getValue())) {
            owner.launchLoad();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DataResult status = (DataResult) obj;
        Continuation continuation = (Continuation) obj2;
        // Unit.INSTANCE is passed as the resume value because the body starts without any earlier
        // suspension.
        return ((DataResultContinuation) create(status, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final LocalVideosFragment owner;
    public Object result;

}
