/*
 * Pushes a fetched video list into FacebookCameraLiveActivity through setVideoList, as a suspend
 * lambda that invoke creates fresh for each DataResult and runs at once.
 */
package app.live.ui2;

import com.dalnetix.lily.live.activities.camera_live.FacebookCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutines.ViewFinder;

public final class VideoListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final FacebookCameraLiveActivity activity;

    public VideoListCoroutine(FacebookCameraLiveActivity facebookCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = facebookCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        VideoListCoroutine videoListCoroutine = new VideoListCoroutine(this.activity, continuation);
        // The DataResult is held in result because invokeSuspend receives only the resume value.
        videoListCoroutine.result = obj;
        return videoListCoroutine;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoListCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        ViewFinder.throwOnFailure(obj);
        // Only Success reaches the activity; for an Error or any other result setVideoList is not
        // called and no message is shown.
        if (dataResult instanceof DataResult.Success) {
            // The value is cast to List without checking its element types.
            List list = (List) ((DataResult.Success) dataResult).getValue();
            this.activity.setVideoList(list);
        }
        return Unit.INSTANCE;
    }
}
