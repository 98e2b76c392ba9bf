/*
 * Coroutine body that stores a viewer count on the multi-camera live screen. create keeps the
 * DataResult on a new instance, and invoke runs that instance immediately. On Success the value,
 * cut to an int, replaces the activity's viewerCount; any other result keeps the previous count.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MultiCameraViewerCountHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final MultiCameraLiveActivity activity;

    public MultiCameraViewerCountHandler(MultiCameraLiveActivity multiCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = multiCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MultiCameraViewerCountHandler multiCameraViewerCountHandler = new MultiCameraViewerCountHandler(this.activity, continuation);
        multiCameraViewerCountHandler.result = obj;
        return multiCameraViewerCountHandler;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((MultiCameraViewerCountHandler) create(dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult result = (DataResult) this.result;
        // Rethrows a failure carried in the resume value.
        ResultKt.throwOnFailure(obj);
        if (result instanceof DataResult.Success) {
            // Replaces the count outright, so it follows each value down as well as up; a count of
            // 40 followed by 25 leaves 25.
            this.activity.viewerCount = ((Number) ((DataResult.Success) result).getValue()).intValue();
        }
        return Unit.INSTANCE;
    }
}
