/*
 * Receives one DataResult per call and, when it is a Success, passes its LiveChatModel value to
 * addChatMessage on YouTubeAudioLiveActivity. Any other result, including an Error, is dropped
 * without any notice to the user.
 */
package app.live.audio;

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import app.coroutines.ViewFinder;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class YouTubeChatMessageHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Filled by create from invoke's first argument; invoke casts it to DataResult, so any other
     * type throws ClassCastException there.
     */
    public Object result;
    public final YouTubeAudioLiveActivity activity;

    public YouTubeChatMessageHandler(YouTubeAudioLiveActivity youTubeAudioLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = youTubeAudioLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        YouTubeChatMessageHandler youTubeChatMessageHandler = new YouTubeChatMessageHandler(this.activity, continuation);
        youTubeChatMessageHandler.result = obj;
        return youTubeChatMessageHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((YouTubeChatMessageHandler) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        if (dataResult instanceof DataResult.Success) {
            // The Success value must be a LiveChatModel, or this cast throws ClassCastException.
            this.activity.addChatMessage((LiveChatModel) ((DataResult.Success) dataResult).getValue());
        }
        return Unit.INSTANCE;
    }
}
