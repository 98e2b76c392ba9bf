/*
 * Applies the outcome of a video-info request to FacebookCameraLiveActivity, as a suspend lambda
 * that invoke creates fresh for each DataResult and runs to completion at once. Success passes the
 * VideoInfo to applyVideoInfo; Error toasts the message and calls applyVideoInfo(null). On both
 * paths currentStream is cleared afterwards.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.VideoInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutines.ViewFinder;
import app.graphics.blend.ToastHelper;

public final class FacebookVideoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FacebookCameraLiveActivity activity;

    public FacebookVideoCoroutine(FacebookCameraLiveActivity facebookCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = facebookCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FacebookVideoCoroutine facebookVideoCoroutine = new FacebookVideoCoroutine(this.activity, continuation);
        // create copies the DataResult argument into result for invokeSuspend to read.
        facebookVideoCoroutine.result = obj;
        return facebookVideoCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FacebookVideoCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        boolean z = dataResult instanceof DataResult.Success;
        FacebookCameraLiveActivity facebookCameraLiveActivity = this.activity;
        if (z) {
            facebookCameraLiveActivity.applyVideoInfo((VideoInfo) ((DataResult.Success) dataResult).getValue());
        } else if (dataResult instanceof DataResult.Error) {
            String message = ((DataResult.Error) dataResult).getMessage();
            if (message == null) {
                // A null message becomes an empty string, so the toast is still shown, just blank.
                message = "";
            }
            ToastHelper.showMessage(facebookCameraLiveActivity, message);
            facebookCameraLiveActivity.applyVideoInfo(null);
        } else {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // Reached on both Success and Error paths; an unexpected DataResult subtype throws first
        // and leaves currentStream untouched.
        facebookCameraLiveActivity.currentStream = null;
        return Unit.INSTANCE;
    }
}
