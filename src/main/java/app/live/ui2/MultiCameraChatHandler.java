/*
 * Coroutine body that adds one chat message to the multi-camera live screen. create stores the
 * DataResult on a fresh instance, and invoke runs that instance at once. On Success the value is
 * passed to addChatMessage; any other result is ignored.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MultiCameraChatHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final MultiCameraLiveActivity activity;

    public MultiCameraChatHandler(MultiCameraLiveActivity multiCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = multiCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MultiCameraChatHandler multiCameraChatHandler = new MultiCameraChatHandler(this.activity, continuation);
        multiCameraChatHandler.result = obj;
        return multiCameraChatHandler;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((MultiCameraChatHandler) create(dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult result = (DataResult) this.result;
        // Rethrows a failure carried in the resume value before the result is looked at.
        ResultKt.throwOnFailure(obj);
        if (result instanceof DataResult.Success) {
            // The value is cast to LiveChatModel, so a Success wrapping any other type fails with
            // ClassCastException.
            this.activity.addChatMessage((LiveChatModel) ((DataResult.Success) result).getValue());
        }
        return Unit.INSTANCE;
    }
}
