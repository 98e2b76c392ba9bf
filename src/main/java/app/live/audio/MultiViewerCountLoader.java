/*
 * Coroutine lambda that receives a DataResult holding a viewer count and stores it in the
 * activity's viewerCount field. create copies the activity into a new instance with the result in
 * L$0, and invoke runs invokeSuspend on that copy.
 */
package app.live.audio;

import com.dalnetix.lily.live.activities.audiolive.MultiAudioLiveActivity;
import com.dalnetix.lily.live.model.DataResult;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class MultiViewerCountLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;
    public final MultiAudioLiveActivity activity;

    public MultiViewerCountLoader(MultiAudioLiveActivity audioLiveActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = audioLiveActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MultiViewerCountLoader truePatcher = new MultiViewerCountLoader(this.activity, continuation);
        truePatcher.L$0 = obj;
        return truePatcher;
    }

    @Override
    public final Object invoke(Object dataResult, Object continuation) {
        return ((MultiViewerCountLoader) create((DataResult) dataResult, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = (DataResult) this.L$0;
        ViewFinder.throwOnFailure(obj);
        
        // Only Success updates the field; an error or any other result keeps the previous count.
        if (dataResult instanceof DataResult.Success) {
            // The value is read as a Number and narrowed with intValue, so Success(42) stores 42.
            this.activity.viewerCount = ((Number) ((DataResult.Success) dataResult).getValue()).intValue();
        }
        return Unit.INSTANCE;
    }
}
