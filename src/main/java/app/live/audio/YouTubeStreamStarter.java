/*
 * One coroutine class serves three YouTube audio callbacks, picked by kind. Kind 0 clears the
 * stored stream and resets the activity. Kind 1 reports a start failure, stops any running stream
 * session and restores the start button. Any other kind does nothing beyond the resumption check.
 * create and invoke both keep the kind and activity in a new instance and keep no input value.
 */
package app.live.audio;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.YouTubeAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import session.StreamSession;

import kotlinx.coroutines.CoroutineScope;

public final class YouTubeStreamStarter extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    // Selects the callback: 0 = stream result, 1 = start error, 2 = no-op.
    public final int kind;
    public final YouTubeAudioLiveActivity activity;

    public YouTubeStreamStarter(YouTubeAudioLiveActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
        // obj is not stored, so invokeSuspend never sees it; kinds other than 0 and 1 collapse to
        // 2.
        switch (this.kind) {
            case 0:
                return new app.live.audio.YouTubeStreamStarter(this.activity, continuation, 0);
            case 1:
                return new app.live.audio.YouTubeStreamStarter(this.activity, continuation, 1);
            default:
                return new app.live.audio.YouTubeStreamStarter(this.activity, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Continuation<? super Unit> continuation) {
        // Kind 0 casts its argument to DataResult and the others to CoroutineScope; an argument of
        // another type throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((app.live.audio.YouTubeStreamStarter) create((DataResult) obj, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((app.live.audio.YouTubeStreamStarter) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((app.live.audio.YouTubeStreamStarter) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        YouTubeAudioLiveActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    ViewFinder.throwOnFailure(obj);
                    // Whatever DataResult invoke received, the stream is cleared before
                    // resetStream runs.
                    activity.setStreamData(null);
                    activity.resetStream();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ViewFinder.throwOnFailure(obj);
                    ToastHelper.show(activity, "start stream error");
                    // The session getter may return null, and then stopping is skipped.
                    StreamSession session = activity.getStreamSession();
                    if (session != null) {
                        session.stop(activity);
                    }
                    // The start button comes back only after the session stop call returns.
                    activity.showGoLiveButton(R.string.start_live);
                    return Unit.INSTANCE;
                }
            default:
                {
                    ViewFinder.throwOnFailure(obj);
                    return Unit.INSTANCE;
                }
        }
    }
}
