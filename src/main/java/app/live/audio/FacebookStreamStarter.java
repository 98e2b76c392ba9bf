/*
 * One coroutine class serves three Facebook audio callbacks, picked by kind. Kind 0 clears the
 * stored stream and resets the activity. Kind 1 shows a start-error toast and restores the start
 * button. Any other kind does nothing beyond the resumption check. create and invoke both carry
 * the kind into a new instance, and no input value is kept.
 */
package app.live.audio;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.FacebookAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class FacebookStreamStarter extends SuspendLambda implements Function2<Object, Continuation<? super Unit>, Object> {
    // Selects the callback: 0 = stream result, 1 = start error, 2 = no-op.
    public final int kind;
    public final FacebookAudioLiveActivity activity;

    public FacebookStreamStarter(FacebookAudioLiveActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
	public final Continuation create(Object obj, Continuation continuation) {
        // obj is ignored and only the activity and kind carry over, so any kind outside 0 and 1
        // becomes 2.
        switch (this.kind) {
            case 0:
                return new app.live.audio.FacebookStreamStarter(this.activity, continuation, 0);
            case 1:
                return new app.live.audio.FacebookStreamStarter(this.activity, continuation, 1);
            default:
                return new app.live.audio.FacebookStreamStarter(this.activity, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Continuation<? super Unit> continuation) {
        // Kind 0 expects a DataResult and the others a CoroutineScope; an argument of another type
        // fails the cast with ClassCastException before any UI work.
        switch (this.kind) {
            case 0:
                return ((app.live.audio.FacebookStreamStarter) create((DataResult) obj, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((app.live.audio.FacebookStreamStarter) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((app.live.audio.FacebookStreamStarter) create((CoroutineScope) obj, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
	public final Object invokeSuspend(Object obj) {
        FacebookAudioLiveActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    ViewFinder.throwOnFailure(obj);
                    // The DataResult passed to invoke is never read, so the stream is cleared
                    // whatever it held.
                    activity.setStreamData(null);
                    activity.resetStream();
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ViewFinder.throwOnFailure(obj);
                    ToastHelper.show(activity, "start stream error");
                    // The button is put back with the start label after the toast.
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
