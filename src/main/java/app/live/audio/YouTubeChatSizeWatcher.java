/*
 * Coroutine callback that checks a fresh YouTube chat list against the activity's stored chat
 * count and flags unread chat when the list has grown. create stores the DataResult on a new
 * instance and invoke runs it. The list itself is not displayed here.
 */
package app.live.audio;

import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class YouTubeChatSizeWatcher extends SuspendLambda implements Function2<DataResult<? extends List<? extends String>>, Continuation<? super Unit>, Object> {
    public Object input;
    public final YouTubeAudioLiveActivity activity;

    public YouTubeChatSizeWatcher(YouTubeAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.YouTubeChatSizeWatcher chatSizeWatcher = new app.live.audio.YouTubeChatSizeWatcher(this.activity, continuation);
		chatSizeWatcher.input = obj;
		return chatSizeWatcher;
    }

    @Override
    public final Object invoke(DataResult<? extends List<? extends String>> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.YouTubeChatSizeWatcher) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult it = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        if (it instanceof DataResult.Success) {
            // Only a strictly longer list counts. With a stored count of 5, a 7-item list sets the
            // count to 7 and turns the dot on, while 5 or 3 items change nothing.
            if (((List) ((DataResult.Success) it).getValue()).size() > this.activity.getChatCount()) {
                this.activity.setChatCount(((List) ((DataResult.Success) it).getValue()).size());
                // This class never turns the dot off or lowers the count.
                this.activity.setChatUnreadDot(true);
            }
        }
		return Unit.INSTANCE;
    }
}
