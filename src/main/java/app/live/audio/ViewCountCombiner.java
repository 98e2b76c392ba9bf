/*
 * Coroutine step that merges three viewer-count results into one ViewCountMultiData. invoke stores
 * them in a fresh instance in youtube, facebook, twitch order and runs invokeSuspend. That method
 * turns each Success into its int value and anything else into -1.
 */
package app.live.audio;

import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.ViewCountMultiData;

import app.coroutines.ViewFinder;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

public final class ViewCountCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public DataResult _facebook;
    public DataResult _twitch;
    /**
     * First input; only invoke fills it.
     */
    public DataResult _youtube;

    public ViewCountCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object dataResult, Object dataResult2, Object dataResult3, Object continuation) {
        // Arity 4 counts the three results plus the continuation.
        ViewCountCombiner truePatcher = new ViewCountCombiner(4, (Continuation) continuation);
        truePatcher._youtube = (DataResult) dataResult;
        truePatcher._facebook = (DataResult) dataResult2;
        truePatcher._twitch = (DataResult) dataResult3;
        return truePatcher.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = this._youtube;
        DataResult dataResult2 = this._facebook;
        DataResult dataResult3 = this._twitch;
        ViewFinder.throwOnFailure(obj);
        // The -1 value is what MultiLiveUpdater checks to skip a platform. Example: Success(12),
        // Error and Success(5) give counts of 12, -1 and 5.
        return new ViewCountMultiData(dataResult instanceof DataResult.Success ? ((Number) ((DataResult.Success) dataResult).getValue()).intValue() : -1, dataResult2 instanceof DataResult.Success ? ((Number) ((DataResult.Success) dataResult2).getValue()).intValue() : -1, dataResult3 instanceof DataResult.Success ? ((Number) ((DataResult.Success) dataResult3).getValue()).intValue() : -1);
    }
}
