/*
 * One coroutine class serving three UI steps of a camera live screen, with kind choosing the step.
 * Kind 0 disables the go-live button. Kind 1 sets the button text to the start label and shows the
 * live state. Any other kind stops streaming once it is no longer active. create ignores its value
 * argument and builds a new instance with the same activity and kind, and invoke runs that
 * instance at once.
 */
package app.live.ui2;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class RtmpStartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final CameraLiveActivity activity;

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each branch rebuilds with the kind it was made with, so a copy keeps its step; an
        // unknown kind becomes 2, which takes the same default step.
        switch (this.kind) {
            case 0:
                return new RtmpStartCoroutine(this.activity, continuation, 0);
            case 1:
                return new RtmpStartCoroutine(this.activity, continuation, 1);
            default:
                return new RtmpStartCoroutine(this.activity, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The first argument must be a CoroutineScope or this cast throws, even though
                // create never uses it.
                return ((RtmpStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((RtmpStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((RtmpStartCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object value) {
        int i = this.kind;
        CameraLiveActivity rtmpCameraLiveActivity = this.activity;
        switch (i) {
            case 0: {
                ResultKt.throwOnFailure(value);
                rtmpCameraLiveActivity.disableGoLiveButton();
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(value);
                rtmpCameraLiveActivity.setGoLiveButtonText(R.string.start_live);
                rtmpCameraLiveActivity.showLiveState();
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(value);
                // Does nothing while the stream is still running.
                if (rtmpCameraLiveActivity.isStreaming()) {
                    return Unit.INSTANCE;
                }
                // When alertPending is set, showAdIfLongStream runs before streaming is stopped.
                if (rtmpCameraLiveActivity.alertPending) {
                    rtmpCameraLiveActivity.showAdIfLongStream();
                }
                // Reached only when isStreaming() is false; stopStreaming is still called, with
                // null.
                rtmpCameraLiveActivity.stopStreaming(null);
                return Unit.INSTANCE;
            }
        }
    }

    public RtmpStartCoroutine(CameraLiveActivity activity, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = activity;
    }
}
