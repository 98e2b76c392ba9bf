package com.dalnetix.lily.live.services;

import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.ViewCountMultiData;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutines.ViewFinder;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

/**
 * Merges three view-count results into one ViewCountMultiData, in argument order.
 */
public final class ViewCountCombiner extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {

    public DataResult firstResult;

    public DataResult secondResult;

    public DataResult thirdResult;

    public ViewCountCombiner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // A fresh instance is built per call, so the stored results never leak between
        // invocations.
        ViewCountCombiner viewCountCombiner = new ViewCountCombiner(4, (Continuation) obj4);
        viewCountCombiner.firstResult = (DataResult) obj;
        viewCountCombiner.secondResult = (DataResult) obj2;
        viewCountCombiner.thirdResult = (DataResult) obj3;
        return viewCountCombiner.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int firstCount;
        ViewFinder.throwOnFailure(obj);
        DataResult dataResult = this.firstResult;
        DataResult dataResult2 = this.secondResult;
        DataResult dataResult3 = this.thirdResult;
        // A missing or failed count is reported as -1
        if (dataResult instanceof DataResult.Success) {
            // Success values are read as Number and narrowed with intValue, so a long count above
            // Integer.MAX_VALUE wraps.
            firstCount = ((Number) ((DataResult.Success) dataResult).getValue()).intValue();
        } else {
            firstCount = -1;
        }
        int secondCount = -1;
        if (dataResult2 instanceof DataResult.Success) {
            secondCount = ((Number) ((DataResult.Success) dataResult2).getValue()).intValue();
        }
        // Any non-Success result, including null, becomes -1; for example Success(12), failure,
        // Success(3) gives (12, -1, 3).
        return new ViewCountMultiData(firstCount, secondCount, dataResult3 instanceof DataResult.Success ? ((Number) ((DataResult.Success) dataResult3).getValue()).intValue() : -1);
    }
}
