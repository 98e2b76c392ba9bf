/*
 * Three coroutine bodies for MultiAudioLiveActivity share this SuspendLambda class and are
 * selected by kind. Kind 0 clears the stream data and resets the live UI. Kind 1 prepares the UI
 * for going live and starts two collectors in the activity's lifecycle scope. Kind 2 only checks
 * its resume value. create builds a fresh instance with the same kind and activity, invoke calls
 * create and then invokeSuspend with Unit, and no branch suspends, so each finishes in one pass.
 */
package app.live.audio;

import com.dalnetix.lily.live.R;
import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity;

import app.coroutines.ViewFinder;
import coroutines.CoroutineLauncher;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class MultiAudioLiveStarter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final MultiAudioLiveActivity activity;

    public MultiAudioLiveStarter(MultiAudioLiveActivity multiAudioLiveActivity, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.activity = multiAudioLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // create keeps kind, so the copy runs the same body as the original. The first argument is
        // dropped in every case.
        switch (this.kind) {
            case 0:
                return new MultiAudioLiveStarter(this.activity, continuation, 0);
            case 1:
                return new MultiAudioLiveStarter(this.activity, continuation, 1);
            default:
                return new MultiAudioLiveStarter(this.activity, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects an Object[] as its first argument and the other kinds expect a
                // CoroutineScope; the casts must match what the caller passes or they throw
                // ClassCastException.
                return ((MultiAudioLiveStarter) create((Object[]) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((MultiAudioLiveStarter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((MultiAudioLiveStarter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.kind;
        MultiAudioLiveActivity multiAudioLiveActivity = this.activity;
        switch (i) {
            case 0:
                // This check comes before any activity state changes, in every branch.
                ViewFinder.throwOnFailure(obj);
                // streamData is nulled before resetLiveUi is called, so anything resetLiveUi reads
                // from streamData already sees null.
                multiAudioLiveActivity.streamData = null;
                multiAudioLiveActivity.resetLiveUi();
                return Unit.INSTANCE;
            case 1:
                ViewFinder.throwOnFailure(obj);
                multiAudioLiveActivity.showGoLiveButton(R.string.start_live);
                multiAudioLiveActivity.prepareLiveUi();
                multiAudioLiveActivity.setChatVisible(true);
                // The chat collector's Job goes into pendingStartJob and the stream collector's
                // Job into pendingStopJob. Both run in the activity's lifecycleScope, so they are
                // tied to the activity's lifecycle.
                multiAudioLiveActivity.pendingStartJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(multiAudioLiveActivity), null, null, new MultiAudioLiveChatCollector(multiAudioLiveActivity, null), 3);
                multiAudioLiveActivity.pendingStopJob = CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(multiAudioLiveActivity), null, null, new MultiAudioLiveStreamCollector(multiAudioLiveActivity, null), 3);
                return Unit.INSTANCE;
            default:
                ViewFinder.throwOnFailure(obj);
                return Unit.INSTANCE;
        }
    }
}
