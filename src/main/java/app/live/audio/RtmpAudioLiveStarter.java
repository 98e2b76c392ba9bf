/*
 * One coroutine class serves three RTMP audio live callbacks, picked by kind, and each runs with a
 * CoroutineScope argument that is never read. Kind 0 shows the go-live progress. Kind 1 resets the
 * button to the start label and prepares the live screen. Any other kind returns to the
 * pre-publish screen. Every create or invoke call makes a new instance with the same kind and
 * activity before running it.
 */
package app.live.audio;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.AudioLiveActivity;
import com.dalnetix.lily.live.activities.audiolive.RTMPAudioLiveActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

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
        // The scope in obj is dropped and only the activity and kind carry over, so kinds other
        // than 0 and 1 collapse to 2.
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
        // All three branches are identical; create is what picks the kind.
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
        // Held as the AudioLiveActivity supertype, and every call below goes through methods of
        // that type.
        AudioLiveActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    ViewFinder.throwOnFailure(obj);
                    // Only the progress state is shown; this branch changes no button or screen.
                    activity.showGoLiveProgress();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ViewFinder.throwOnFailure(obj);
                    // The label is reset before the live controls show.
                    activity.showGoLiveButton(R.string.start_live);
                    activity.prepareLiveUi();
                    return Unit.INSTANCE;
                }
            default:
                {
                    ViewFinder.throwOnFailure(obj);
                    // Back to the pre-publish state; null: no host pictures to show.
                    activity.showPrePublishUi(null);
                    return Unit.INSTANCE;
                }
        }
    }
}
