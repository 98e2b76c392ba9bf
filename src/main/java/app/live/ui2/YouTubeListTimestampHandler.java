/*
 * Coroutine body for a list result on the YouTube live screen. On Success it passes the list to
 * onChatMessages and then to showStreamAlerts, and it records the update time in
 * lastUserListUpdateMs. Unlike YouTubeUserListHandler, it leaves userListSize unchanged. Error
 * results are ignored.
 */
package app.live.ui2;

import android.os.SystemClock;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class YouTubeListTimestampHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final YouTubeCameraLiveActivity activity;

    public YouTubeListTimestampHandler(YouTubeCameraLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        YouTubeListTimestampHandler handler = new YouTubeListTimestampHandler(this.activity, continuation);
        handler.result = value;
        return handler;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((YouTubeListTimestampHandler) create(dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        DataResult result = (DataResult) this.result;
        // Rethrows a failure carried in the resume value before the list is used.
        ResultKt.throwOnFailure(value);
        if (result instanceof DataResult.Success) {
            YouTubeCameraLiveActivity youTubeActivity = this.activity;
            youTubeActivity.onChatMessages((List) ((DataResult.Success) result).getValue());
            youTubeActivity.showStreamAlerts((List) ((DataResult.Success) result).getValue());
            // Uses elapsedRealtime, a monotonic clock counted from boot, so the stamp is
            // unaffected by wall-clock changes.
            youTubeActivity.lastUserListUpdateMs = SystemClock.elapsedRealtime();
        }
        return Unit.INSTANCE;
    }
}
