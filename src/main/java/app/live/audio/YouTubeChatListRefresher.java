/*
 * Coroutine callback that refreshes the YouTube audio activity's chat list from a DataResult and
 * records when it did so. create puts the result on a new instance and invoke runs it. Errors
 * change neither the list nor the check time.
 */
package app.live.audio;

import android.os.SystemClock;

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class YouTubeChatListRefresher extends SuspendLambda implements Function2<DataResult<? extends List<? extends String>>, Continuation<? super Unit>, Object> {
    public Object input;
    public final YouTubeAudioLiveActivity activity;

    public YouTubeChatListRefresher(YouTubeAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.YouTubeChatListRefresher chatListRefresher = new app.live.audio.YouTubeChatListRefresher(this.activity, continuation);
		chatListRefresher.input = obj;
		return chatListRefresher;
    }

    @Override
    public final Object invoke(DataResult<? extends List<? extends String>> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.YouTubeChatListRefresher) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult it = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        if (it instanceof DataResult.Success) {
			// The stored chat count is not changed here, so a later size check still compares
			// against the old count.
			this.activity.updateChatMessages((List) ((DataResult.Success) it).getValue());
            // The check time comes from SystemClock.elapsedRealtime, which counts from boot and is
            // not moved by wall-clock changes. It is stamped only after a successful update, so a
            // failed fetch keeps the previous time.
            this.activity.setLastChatCheckTime(SystemClock.elapsedRealtime());
        }
		return Unit.INSTANCE;
    }
}
