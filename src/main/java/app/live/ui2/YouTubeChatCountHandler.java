/*
 * Coroutine body that handles a list result on the YouTube live screen. create stores the
 * DataResult on a new instance, and invoke runs that instance at once. On Success the list goes to
 * showStreamAlerts, and when it is longer than the activity's userListSize, the size is saved and
 * refreshUserList(true) is called. Error results change nothing.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class YouTubeChatCountHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final YouTubeCameraLiveActivity activity;

    public YouTubeChatCountHandler(YouTubeCameraLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        YouTubeChatCountHandler handler = new YouTubeChatCountHandler(this.activity, continuation);
        handler.result = value;
        return handler;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((YouTubeChatCountHandler) create(dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        DataResult result = (DataResult) this.result;
        // Rethrows a failure carried in the resume value.
        ResultKt.throwOnFailure(value);
        boolean success = result instanceof DataResult.Success;
        YouTubeCameraLiveActivity youTubeActivity = this.activity;
        if (success) {
            // Alerts are shown for every successful list, before the size check and whether or not
            // the list grew.
            youTubeActivity.showStreamAlerts((List) ((DataResult.Success) result).getValue());
        }
        // Refreshes the user list only when it has grown
        if (success && ((List) ((DataResult.Success) result).getValue()).size() > youTubeActivity.userListSize) {
            youTubeActivity.userListSize = ((List) ((DataResult.Success) result).getValue()).size();
            youTubeActivity.refreshUserList(true);
        }
        return Unit.INSTANCE;
    }
}
