/*
 * A coroutine body that shows the message of a DataResult.Error, captured at construction, as a
 * toast on MultiAudioLiveActivity. create ignores its first argument and copies the activity and
 * the error into a new instance. invoke expects a CoroutineScope as that argument and runs the
 * body at once with Unit.
 */
package app.live.audio;

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ShowErrorToastCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiAudioLiveActivity activity;
    /**
     * Fixed at construction; every run of this body shows the same error.
     */
    public final DataResult.Error error;

    public ShowErrorToastCollector(MultiAudioLiveActivity multiAudioLiveActivity, DataResult.Error error, Continuation continuation) {
        super(2, continuation);
        this.activity = multiAudioLiveActivity;
        this.error = error;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowErrorToastCollector(this.activity, this.error, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowErrorToastCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ViewFinder.throwOnFailure(obj);
        String message = this.error.getMessage();
        // A null message is still shown, as an empty toast, rather than being skipped.
        if (message == null) {
            message = "";
        }
        ToastHelper.show(this.activity, message);
        return Unit.INSTANCE;
    }
}
