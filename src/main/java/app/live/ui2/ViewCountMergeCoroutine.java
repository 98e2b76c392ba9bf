/*
 * Merges three view-count DataResults into one ViewCountMultiData, as the combining lambda of a
 * four-argument suspend function. invoke creates an instance holding the three results in first,
 * second and third, keeping argument order, and runs invokeSuspend at once.
 */
package app.live.ui2;

import com.dalnetix.lily.live.model.DataResult;
import com.dalnetix.lily.live.model.ViewCountMultiData;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function4;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.coroutines.ViewFinder;

public final class ViewCountMergeCoroutine extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public DataResult first;
    public DataResult second;
    public DataResult third;

    @Override // kotlin.jvm.functions.Function4
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        DataResult dataResult = (DataResult) obj;
        DataResult dataResult2 = (DataResult) obj2;
        DataResult dataResult3 = (DataResult) obj3;
        Continuation continuation = (Continuation) obj4;
        ViewCountMergeCoroutine viewCountMergeCoroutine = new ViewCountMergeCoroutine(4, continuation);
        viewCountMergeCoroutine.first = dataResult;
        viewCountMergeCoroutine.second = dataResult2;
        viewCountMergeCoroutine.third = dataResult3;
        return viewCountMergeCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = this.first;
        DataResult dataResult2 = this.second;
        DataResult dataResult3 = this.third;
        ViewFinder.throwOnFailure(obj);
        // Each non-Success result becomes -1. Example: Success(120), Error, Success(5) gives
        // ViewCountMultiData(120, -1, 5). The value is read as any Number and narrowed by
        // intValue, so a Long beyond int range wraps.
        int iIntValue = dataResult instanceof DataResult.Success ? ((Number) ((DataResult.Success) dataResult).getValue()).intValue() : -1;
        int iIntValue2 = dataResult2 instanceof DataResult.Success ? ((Number) ((DataResult.Success) dataResult2).getValue()).intValue() : -1;
        int iIntValue3 = dataResult3 instanceof DataResult.Success ? ((Number) ((DataResult.Success) dataResult3).getValue()).intValue() : -1;
        return new ViewCountMultiData(iIntValue, iIntValue2, iIntValue3);
    }

    public ViewCountMergeCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
