/*
 * Coroutine callback that adds one chat message from a DataResult to the multi-audio live
 * activity. create places the result on a new instance and invoke runs it. The chat-list callbacks
 * pass a whole list, but this one passes a single LiveChatModel per call.
 */
package app.live.audio;

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.LiveChatModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class MultiAudioChatUpdater extends SuspendLambda implements Function2<DataResult<? extends LiveChatModel>, Continuation<? super Unit>, Object> {
    /**
     * Result given to create; an Error, or null on an instance built only by the constructor, adds
     * nothing.
     */
    public Object input;
    public final MultiAudioLiveActivity activity;

    public MultiAudioChatUpdater(MultiAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.MultiAudioChatUpdater audioChatUpdater = new app.live.audio.MultiAudioChatUpdater(this.activity, continuation);
		audioChatUpdater.input = obj;
		return audioChatUpdater;
    }

    @Override
    public final Object invoke(DataResult<? extends LiveChatModel> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.MultiAudioChatUpdater) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult result = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        if (result instanceof DataResult.Success) {
            // Each successful call passes exactly one message, and nothing here filters
            // duplicates.
            this.activity.addChatMessage((LiveChatModel) ((DataResult.Success) result).getValue());
        }
		return Unit.INSTANCE;
    }
}
