package app.live.audio;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.RTMPAudioLiveActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import continuations.SuspendLambda;
import intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

/**
 * One class serves three callbacks selected by kind: start, stop, or clear share links.
 */
public final class RtmpAudioLiveStarter extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Selects the callback: 0 = start, 1 = stop, 2 = clear share links.
    public final int kind;
    public final RTMPAudioLiveActivity activity;

    public RtmpAudioLiveStarter(RTMPAudioLiveActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
        // A new instance keeps the same kind; the scope argument is not used by any branch.
        switch (this.kind) {
            case 0:
                return new app.live.audio.RtmpAudioLiveStarter(this.activity, continuation, 0);
            case 1:
                return new app.live.audio.RtmpAudioLiveStarter(this.activity, continuation, 1);
            default:
                return new app.live.audio.RtmpAudioLiveStarter(this.activity, continuation, 2);
        }
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        switch (this.kind) {
            case 0:
                return ((app.live.audio.RtmpAudioLiveStarter) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((app.live.audio.RtmpAudioLiveStarter) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((app.live.audio.RtmpAudioLiveStarter) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        AudioLiveActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ViewFinder.throwOnFailure(obj);
                    activity.startLive();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ViewFinder.throwOnFailure(obj);
                    // The label is reset before stopLive runs.
                    activity.setLiveButtonText(R.string.start_live);
                    activity.stopLive();
                    return Unit.INSTANCE;
                }
            default:
                {
                    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                    ViewFinder.throwOnFailure(obj);
                    // Passing null clears the shown share links.
                    activity.showShareLinks(null);
                    return Unit.INSTANCE;
                }
        }
    }
}
