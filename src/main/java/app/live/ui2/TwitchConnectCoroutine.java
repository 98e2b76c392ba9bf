/*
 * Handles one DataResult delivered to the Twitch camera live activity inside a coroutine. invoke
 * stores the result on a fresh instance through create and runs invokeSuspend. On success,
 * invokeSuspend records the channel name, hands it to the view model, starts the stream at the
 * Twitch ingest, and launches a TwitchLiveCoroutine in mode 1 on the activity's lifecycle scope.
 * On error it shows the message as a toast.
 */
package app.live.ui2;

import com.dalnetix.lily.live.PlatformServers;
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.graphics.blend.ToastHelper;
import androidx.lifecycle.LifecycleOwnerKt;
import coroutines.CoroutineLauncher;

public final class TwitchConnectCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TwitchCameraLiveActivity activity;
    /**
     * Holds the DataResult passed to create; invokeSuspend reads it, so it must be set before the
     * body runs.
     */
    public Object result;

    public TwitchConnectCoroutine(TwitchCameraLiveActivity twitchCameraLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = twitchCameraLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TwitchConnectCoroutine twitchConnectCoroutine = new TwitchConnectCoroutine(this.activity, continuation);
        twitchConnectCoroutine.result = obj;
        return twitchConnectCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TwitchConnectCoroutine) create((DataResult) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.result;
        // Rethrows a failed resume value before the stored result is acted on.
        ResultKt.throwOnFailure(obj);
        TwitchCameraLiveActivity twitchCameraLiveActivity = this.activity;
        if (dataResult instanceof DataResult.Success) {
            twitchCameraLiveActivity.pendingChannel = (String) ((DataResult.Success) dataResult).getValue();
            twitchCameraLiveActivity.getViewModel().setChannelName(twitchCameraLiveActivity.pendingChannel);
            String channel = twitchCameraLiveActivity.pendingChannel;
            // A null channel skips only the stream start; the view model has already received the
            // value, and the follow-up coroutine still launches.
            if (channel != null) {
                twitchCameraLiveActivity.startStream(channel, PlatformServers.getTwitchIngest());
            }
            CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(twitchCameraLiveActivity), null, null, new TwitchLiveCoroutine(twitchCameraLiveActivity, null, 1), 3);
        } else if (dataResult instanceof DataResult.Error) {
            String message = ((DataResult.Error) dataResult).getMessage();
            // A null error message becomes empty toast text instead of causing a failure.
            ToastHelper.show(twitchCameraLiveActivity, message == null ? "" : message);
        } else {
            // Any other DataResult subtype throws, so an unhandled result type fails loudly.
            throw new kotlin.NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
