/*
 * Coroutine callback that takes a chat-list result and, on success, hands the list of strings to
 * the Facebook audio activity to replace its chat display. invoke builds a fresh copy through
 * create, which stores the result in input, then runs invokeSuspend on that copy. Error results
 * are dropped with no UI change.
 */
package app.live.audio;

import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FacebookChatListLoader extends SuspendLambda implements Function2<DataResult<? extends List<? extends String>>, Continuation<? super Unit>, Object> {
    /**
     * Result passed to create; it stays null on an instance built by the constructor alone, and a
     * null value skips the success branch.
     */
    public Object input;
    public final FacebookAudioLiveActivity activity;

    public FacebookChatListLoader(FacebookAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.FacebookChatListLoader chatListLoader = new app.live.audio.FacebookChatListLoader(this.activity, continuation);
		chatListLoader.input = obj;
		return chatListLoader;
    }

    @Override
    public final Object invoke(DataResult<? extends List<? extends String>> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.FacebookChatListLoader) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult it = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        if (it instanceof DataResult.Success) {
			this.activity.updateChatMessages((List) ((DataResult.Success) it).getValue());
        }
		return Unit.INSTANCE;
    }
}
