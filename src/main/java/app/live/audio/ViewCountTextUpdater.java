/*
 * Coroutine lambda that writes a viewer-count result into the host header of
 * TwitchAudioLiveActivity. create makes a copy holding the DataResult in L$0, and invoke runs
 * invokeSuspend on that copy.
 */
package app.live.audio;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnetix.lily.live.activities.audiolive.TwitchAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class ViewCountTextUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Result passed to this step, set by create.
     */
    public Object L$0;
    /**
     * Activity whose binding holds the header text view.
     */
    public final TwitchAudioLiveActivity activity;

    public ViewCountTextUpdater(TwitchAudioLiveActivity audioLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = audioLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ViewCountTextUpdater truePatcher = new ViewCountTextUpdater(activity, continuation);
        truePatcher.L$0 = obj;
        return truePatcher;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((ViewCountTextUpdater) create((DataResult) dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.L$0;
        ViewFinder.throwOnFailure(obj);
        // Only Success changes the text, shown as the decimal int value, so Success(42) displays
        // 42. An error leaves the previous count on screen.
        if (dataResult instanceof DataResult.Success) {
            ((AppCompatTextView) activity.binding.hostInfo.tvViewCount)
                    .setText(String.valueOf(((Number) ((DataResult.Success) dataResult).getValue()).intValue()));
        }
        return Unit.INSTANCE;
    }
}
