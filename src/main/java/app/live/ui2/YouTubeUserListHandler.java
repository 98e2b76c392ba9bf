/*
 * Coroutine body that applies a successful list result to the YouTube live screen. It hands the
 * list to onChatMessages and showStreamAlerts, sets userListSize to the list's size and stamps
 * lastUserListUpdateMs. The size is set outright, so it can drop, for example from 7 to 3. Error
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

public final class YouTubeUserListHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final YouTubeCameraLiveActivity activity;

    public YouTubeUserListHandler(YouTubeCameraLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        YouTubeUserListHandler handler = new YouTubeUserListHandler(this.activity, continuation);
        handler.result = value;
        return handler;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((YouTubeUserListHandler) create(dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        DataResult res = (DataResult) this.result;
        // Rethrows a failure carried in the resume value.
        ResultKt.throwOnFailure(value);
        if (res instanceof DataResult.Success) {
            List chatList = (List) ((DataResult.Success) res).getValue();
            YouTubeCameraLiveActivity youTubeActivity = this.activity;
            youTubeActivity.onChatMessages(chatList);
            youTubeActivity.showStreamAlerts((List) ((DataResult.Success) res).getValue());
            // Sets the baseline for YouTubeChatCountHandler, which refreshes only for lists longer
            // than this size.
            youTubeActivity.userListSize = ((List) ((DataResult.Success) res).getValue()).size();
            // Monotonic time since boot, so the stamp is unaffected by clock changes.
            youTubeActivity.lastUserListUpdateMs = SystemClock.elapsedRealtime();
        }
        return Unit.INSTANCE;
    }
}
