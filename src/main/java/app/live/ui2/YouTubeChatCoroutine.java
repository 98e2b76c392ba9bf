/*
 * Passes one chat result to the YouTube camera live activity inside a coroutine. create stores the
 * DataResult on a new instance and invoke runs invokeSuspend. A Success value is cast to
 * LiveChatModel and added to the chat, and every other result is dropped without feedback.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class YouTubeChatCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final YouTubeCameraLiveActivity activity;
    /**
     * Set by create before invokeSuspend reads it.
     */
    public Object result;

    public YouTubeChatCoroutine(YouTubeCameraLiveActivity youTubeCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = youTubeCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        YouTubeChatCoroutine youTubeChatCoroutine = new YouTubeChatCoroutine(this.activity, continuation);
        youTubeChatCoroutine.result = obj;
        return youTubeChatCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((YouTubeChatCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        // Rethrows a failed resume value before the stored result is looked at.
        ResultKt.throwOnFailure(obj);
        // Only Success adds a message, so an error result leaves the chat unchanged.
        if (dataResult instanceof DataResult.Success) {
            this.activity.addChatMessage((LiveChatModel) ((DataResult.Success) dataResult).getValue());
        }
        return Unit.INSTANCE;
    }
}
