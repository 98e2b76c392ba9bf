/*
 * Coroutine callback that reports the outcome of a YouTube live chat ban with a toast. create
 * stores the DataResult on a new instance and invoke runs it. A success names the banned user, and
 * an error shows its message as given.
 */
package app.live.audio;

import android.content.Context;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.google.api.services.youtube.model.LiveChatBan;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class YouTubeBanNotifier extends SuspendLambda implements Function2<DataResult<? extends LiveChatBan>, Continuation<? super Unit>, Object> {
    public Object input;
    public final YouTubeAudioLiveActivity activity;

    public YouTubeBanNotifier(YouTubeAudioLiveActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
		app.live.audio.YouTubeBanNotifier youTubeBanNotifier = new app.live.audio.YouTubeBanNotifier(this.activity, continuation);
		youTubeBanNotifier.input = obj;
		return youTubeBanNotifier;
    }

    @Override
    public final Object invoke(DataResult<? extends LiveChatBan> dataResult, Continuation<? super Unit> continuation) {
		return ((app.live.audio.YouTubeBanNotifier) create(dataResult, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        DataResult result = (DataResult) this.input;
		ViewFinder.throwOnFailure(obj);
        // The activity serves as the Context for both the string lookup and the toast.
        Context context = this.activity;
        if (result instanceof DataResult.Success) {
			// Builds the display name, a space and then the banned_message text: a display name
			// "host1" gives "host1 " followed by that string.
			ToastHelper.show(context, ((LiveChatBan) ((DataResult.Success) result).getValue()).getSnippet().getBannedUserDetails().getDisplayName() + " " + context.getString(R.string.banned_message));
        } else {
            // Null or any other result type throws instead of showing a toast.
            if (!(result instanceof DataResult.Error)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            String text;
            String message = ((DataResult.Error) result).getMessage();
            // A null message becomes an empty string, so ToastHelper.show is still called, with
            // empty text.
            if (message != null) {
                text = message;
            } else {
                text = "";
            }
            ToastHelper.show(context, text);
        }
		return Unit.INSTANCE;
    }
}
