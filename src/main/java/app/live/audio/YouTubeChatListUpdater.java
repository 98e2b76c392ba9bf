/*
 * Coroutine callback that replaces the YouTube audio activity's chat list from a DataResult, then
 * records its size and the time of the check. create stores the result on a new instance and
 * invoke runs it. An error leaves the list, count and time untouched.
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

public final class YouTubeChatListUpdater extends SuspendLambda implements Function2<DataResult<? extends List<? extends String>>, Continuation<? super Unit>, Object> {
    public Object input;
    public final YouTubeAudioLiveActivity activity;

    public YouTubeChatListUpdater(YouTubeAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.YouTubeChatListUpdater chatListUpdater = new app.live.audio.YouTubeChatListUpdater(this.activity, continuation);
		chatListUpdater.input = obj;
		return chatListUpdater;
    }

    @Override
    public final Object invoke(DataResult<? extends List<? extends String>> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.YouTubeChatListUpdater) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult it = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        if (it instanceof DataResult.Success) {
			this.activity.updateChatMessages((List) ((DataResult.Success) it).getValue());
            // This count is the baseline that YouTubeChatSizeWatcher compares against; it flags
            // only a list longer than this value.
            this.activity.setChatCount(((List) ((DataResult.Success) it).getValue()).size());
            // Stamped with elapsedRealtime after the update: a 12-message list leaves the chat
            // count at 12 and the check time at now.
            this.activity.setLastChatCheckTime(SystemClock.elapsedRealtime());
        }
		return Unit.INSTANCE;
    }
}
