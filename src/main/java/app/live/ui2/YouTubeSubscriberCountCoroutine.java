/*
 * Stores one subscriber-count result on the YouTube camera live activity inside a coroutine.
 * create copies the DataResult onto a new instance, and invoke runs invokeSuspend, which saves the
 * count on success. No view is updated here.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class YouTubeSubscriberCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YouTubeCameraLiveActivity activity;
    /**
     * Set by create before invokeSuspend reads it.
     */
    public Object result;

    public YouTubeSubscriberCountCoroutine(YouTubeCameraLiveActivity youTubeCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = youTubeCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        YouTubeSubscriberCountCoroutine youTubeSubscriberCountCoroutine = new YouTubeSubscriberCountCoroutine(this.activity, continuation);
        youTubeSubscriberCountCoroutine.result = obj;
        return youTubeSubscriberCountCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((YouTubeSubscriberCountCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        // Rethrows a failed resume value before the stored result is read.
        ResultKt.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            // The value is read as a Number and cut to int, so 1234.7 becomes 1234. A non-Success
            // result keeps the previous count.
            this.activity.subscriberCount = ((Number) ((DataResult.Success) dataResult).getValue()).intValue();
        }
        return Unit.INSTANCE;
    }
}
