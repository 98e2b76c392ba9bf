/*
 * Shows a DataResult.Error's message as a toast on MultiCameraLiveActivity, packaged as a suspend
 * lambda run in a CoroutineScope. The activity and error are fixed at construction, and invoke
 * runs a fresh copy's invokeSuspend once.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

public final class ShowErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MultiCameraLiveActivity activity;
    public final DataResult.Error error;

    public ShowErrorCoroutine(MultiCameraLiveActivity multiCameraLiveActivity, DataResult.Error error, Continuation continuation) {
        super(2, continuation);
        this.activity = multiCameraLiveActivity;
        this.error = error;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The CoroutineScope argument is not stored; only the captured activity and error carry
        // over to the new instance.
        return new ShowErrorCoroutine(this.activity, this.error, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowErrorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ViewFinder.throwOnFailure(obj);
        String message = this.error.getMessage();
        if (message == null) {
            // A null message is shown as an empty toast rather than being skipped.
            message = "";
        }
        ToastHelper.showMessage(this.activity, message);
        return Unit.INSTANCE;
    }
}
