/*
 * Runs one of two coroutine bodies against the Kick camera live activity, picked by the action
 * code carried from construction. invoke builds a fresh instance through create for the given
 * continuation and runs invokeSuspend once with Unit. Mode 0 sets the go-live button to the start
 * label and shows the live state. Mode 1 handles the end of a stream.
 */
package app.live.ui2;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.KickCameraLiveActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class KickLiveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KickCameraLiveActivity activity;
    public final int action;

    public KickLiveCoroutine(KickCameraLiveActivity cameraLiveActivity, Continuation continuation, int action) {
        super(2, continuation);
        this.action = action;
        this.activity = cameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The copy keeps the same mode, so the launched block runs the same branch as the instance
        // that created it; any code other than 0 becomes 1.
        switch (this.action) {
            case 0:
                return new KickLiveCoroutine(this.activity, continuation, 0);
            default:
                return new KickLiveCoroutine(this.activity, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.action) {
            case 0:
                return ((KickLiveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((KickLiveCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.action;
        KickCameraLiveActivity cameraLiveActivity = this.activity;
        switch (i) {
            case 0:
                // Rethrows if the resumed value carries a failure, before any UI is touched.
                ResultKt.throwOnFailure(obj);
                // The button is set to the start label before the live state is shown.
                cameraLiveActivity.setGoLiveButtonColor(R.string.start_live);
                cameraLiveActivity.showLiveState();
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                // Mode 1 returns early while a stream is still running, leaving the live UI untouched.
                // Otherwise it may show an ad when an alert is pending, then resets the UI.
                if (cameraLiveActivity.isStreaming()) {
                    return unit;
                }
                if (cameraLiveActivity.alertPending) {
                    cameraLiveActivity.showAdIfLongStream();
                }
                cameraLiveActivity.resetLiveUi();
                return unit;
        }
    }
}
