/*
 * Coroutine body that delivers video info to the YouTube live screen. It clears pendingVideoInfo,
 * then calls sendVideoInfo with the VideoInfo on Success or with null on Error. create and invoke
 * store the DataResult on a fresh instance and run it at once.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.VideoInfo;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class YouTubeVideoInfoHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final YouTubeCameraLiveActivity activity;

    public YouTubeVideoInfoHandler(YouTubeCameraLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        YouTubeVideoInfoHandler handler = new YouTubeVideoInfoHandler(this.activity, continuation);
        handler.result = obj;
        return handler;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((YouTubeVideoInfoHandler) create(dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult result = (DataResult) this.result;
        // Rethrows a failure in the resume value; in that case pendingVideoInfo is not cleared.
        ResultKt.throwOnFailure(obj);
        YouTubeCameraLiveActivity youTubeCameraLiveActivity = this.activity;
        // Cleared before the result is checked, so it is null afterwards on Success and on Error,
        // and also when the last branch throws.
        youTubeCameraLiveActivity.pendingVideoInfo = null;
        if (result instanceof DataResult.Success) {
            youTubeCameraLiveActivity.sendVideoInfo((VideoInfo) ((DataResult.Success) result).getValue());
        } else if (result instanceof DataResult.Error) {
            // An error still calls sendVideoInfo, passing null instead of skipping the call.
            youTubeCameraLiveActivity.sendVideoInfo(null);
        } else {
            // A null result or an unknown DataResult subtype ends here with an exception, after
            // pendingVideoInfo has already been cleared.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
