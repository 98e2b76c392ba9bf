/*
 * Drives start-live steps for the activity as a suspend lambda with two modes; neither mode uses
 * its scope argument. Mode 0 resets the go-live button text, refreshes the start state and
 * launches the live stream coroutine, keeping its job in liveJob. Any other mode first launches a
 * follow-up coroutine if the activity is streaming. Then, if chat is not ready, it stops any
 * running stream and resets the live UI.
 */
package app.live.ui2;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.coroutines.ViewFinder;
import app.ui6.LiveStreamCoroutine;

import coroutines.CoroutineLauncher;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.camera_live.TwitchCameraLiveActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class TwitchStartLiveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    public final TwitchCameraLiveActivity activity;

    public TwitchStartLiveCoroutine(TwitchCameraLiveActivity twitchCameraLiveActivity, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        activity = twitchCameraLiveActivity;
    }

    @org.jetbrains.annotations.NotNull
    public final Continuation create(@org.jetbrains.annotations.Nullable Object obj, @org.jetbrains.annotations.NotNull Continuation continuation) {
        switch (mode) {
            case 0:
                // Unlike the other lambdas here, create stores nothing from obj; only the activity
                // and the mode carry over.
                return new TwitchStartLiveCoroutine(activity, continuation, 0);
            default:
                return new TwitchStartLiveCoroutine(activity, continuation, 1);
        }
    }

    @org.jetbrains.annotations.Nullable
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        return ((TwitchStartLiveCoroutine) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @org.jetbrains.annotations.Nullable
    public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object obj) {
        ViewFinder.throwOnFailure(obj);
        if (mode == 0) {
            activity.setGoLiveButtonText(R.string.start_live);
            activity.updateStartState();
            // Storing the returned job in liveJob keeps a handle to the launched stream coroutine
            // on the activity.
            activity.liveJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new LiveStreamCoroutine(activity, null, 19), 3);
            return Unit.INSTANCE;
        }
        if (activity.isStreaming()) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(activity);
            CoroutineLauncher.launch(lifecycleScope, null, null, new TwitchLiveCoroutine(activity, null, 2), 3);
        }
        // When chat is ready nothing more happens. Otherwise a running stream is stopped first,
        // and the UI reset follows whether or not one was running.
        if (activity.isChatReady()) {
        } else {
            if (activity.isStreaming()) {
                activity.stopStreaming(null);
            }
            activity.resetLiveUi();
        }
        return Unit.INSTANCE;
    }
}
