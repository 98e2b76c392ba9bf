/*
 * Coroutine lambda, launched with a CoroutineScope, that runs one UI step on
 * TwitchAudioLiveActivity picked by mode. create ignores the scope argument and makes a copy with
 * the same mode, turning anything above 1 into 2. invoke runs invokeSuspend on that copy.
 */
package app.live.audio;

import androidx.lifecycle.LifecycleOwnerKt;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity;

import app.coroutines.ViewFinder;
import coroutines.CoroutineLauncher;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Startup steps chosen by mode: 0 (the session is starting) holds the go-live button, 1 (running) shows
 * the live controls, the chat and the viewer-count poll, and 2 or higher (idle) resets the UI if the
 * stream is ending.
 */
public final class TwitchStartupTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0, 1 or 2 after create; selects the step that invokeSuspend runs.
     */
    public final int mode;
    public final TwitchAudioLiveActivity activity;

    public TwitchStartupTask(TwitchAudioLiveActivity activity, Continuation continuation, int mode) {
        super(2, continuation);
        this.mode = mode;
        this.activity = activity;

    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (mode) {
            case 0:
                return new TwitchStartupTask(activity, continuation, 0);
            case 1:
                return new TwitchStartupTask(activity, continuation, 1);
            default:
                return new TwitchStartupTask(activity, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // The scope is cast here but not stored in the copy.
        switch (mode) {
            case 0:
                return ((TwitchStartupTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((TwitchStartupTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((TwitchStartupTask) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {

        switch (mode) {
            case 0:
                ViewFinder.throwOnFailure(obj);
                // Mode 0 only switches the button to its progress state; it starts nothing.
                activity.showGoLiveProgress();
                return Unit.INSTANCE;
            case 1:
                ViewFinder.throwOnFailure(obj);
                // Resets the button to the start_live label, then prepares the live UI and shows
                // the chat, in that order.
                activity.showGoLiveButton(R.string.start_live);
                activity.prepareLiveUi();
                activity.setChatVisible(true);
                // The viewer-count poll runs in the activity's lifecycle scope, so it is cancelled
                // when that lifecycle is destroyed. Its Job is handed to setPendingStopJob.
                activity.setPendingStopJob(CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(activity), null, null, new TwitchViewerCountPoll(activity), 3));
                return Unit.INSTANCE;
            default:
                ViewFinder.throwOnFailure(obj);
                // When the stream is not ending, this mode does nothing.
                if (activity.getEndingStream()) {
                    activity.showPrePublishUi(null);
                }
                return Unit.INSTANCE;
        }
    }
}
