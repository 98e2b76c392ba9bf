/*
 * Handles the result of creating a Facebook live stream for FacebookCameraLiveActivity, as a
 * Kotlin suspend lambda over a DataResult. invoke builds a fresh instance through create, which
 * stores the incoming DataResult in result, and runs invokeSuspend once with no suspension point.
 * A Success installs the stream on the activity, shows its share link and calls goLive if the
 * activity is not already streaming. An Error shows a dialog and resets the go-live button text.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.FacebookStream;

import java.util.Set;

import kotlin.Unit;
import java.util.Collections;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutines.ViewFinder;
import app.ads.tasks.YoutubeErrorDialogsKt;

public final class FacebookStreamCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FacebookCameraLiveActivity activity;

    public FacebookStreamCoroutine(FacebookCameraLiveActivity facebookCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = facebookCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FacebookStreamCoroutine facebookStreamCoroutine = new FacebookStreamCoroutine(this.activity, continuation);
        // The argument is parked in a field because invokeSuspend receives only the resume value,
        // not the lambda's parameter.
        facebookStreamCoroutine.result = obj;
        return facebookStreamCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FacebookStreamCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        boolean z = dataResult instanceof DataResult.Success;
        FacebookCameraLiveActivity facebookCameraLiveActivity = this.activity;
        if (z) {
            DataResult.Success success = (DataResult.Success) dataResult;
            // The stream is kept in currentStream and then passed to setStream; the share list
            // holds exactly one URL, that stream's.
            facebookCameraLiveActivity.currentStream = (FacebookStream) success.getValue();
            facebookCameraLiveActivity.setStream(facebookCameraLiveActivity.currentStream);
            facebookCameraLiveActivity.showShareLinks(Collections.singletonList(((FacebookStream) success.getValue()).getShareUrl()));
            if (!facebookCameraLiveActivity.isStreaming()) {
                facebookCameraLiveActivity.goLive();
            }
        } else if (dataResult instanceof DataResult.Error) {
            Set star = YoutubeErrorDialogsKt.getLIVE_ERROR_REASONS();
            String message = ((DataResult.Error) dataResult).getMessage();
            // A null error message falls back to the literal "Failed" for the dialog.
            if (message == null) {
                message = "Failed";
            }
            YoutubeErrorDialogsKt.showFacebookErrorDialog(facebookCameraLiveActivity, message, 380);
            facebookCameraLiveActivity.setGoLiveButtonColor(com.dalnetix.lily.live.R.string.create_live);
        } else {
            // DataResult values that are neither Success nor Error throw
            // NoWhenBranchMatchedException.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
