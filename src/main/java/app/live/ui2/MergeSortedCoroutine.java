/*
 * Combines two DataResult lists into one time-ordered list, as the combining lambda of a
 * three-argument suspend function. invoke builds a new instance with the two results in first and
 * second and runs invokeSuspend at once. Each Success contributes all of its elements, while an
 * Error contributes nothing, so one failed source still yields the other's items.
 */
package app.live.ui2;

import com.dalnetix.lily.live.model.DataResult;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.streaming.TimeComparator;

public final class MergeSortedCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public DataResult first;
    public DataResult second;

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        DataResult dataResult = (DataResult) obj;
        DataResult dataResult2 = (DataResult) obj2;
        Continuation continuation = (Continuation) obj3;
        MergeSortedCoroutine mergeSortedCoroutine = new MergeSortedCoroutine(3, continuation);
        mergeSortedCoroutine.first = dataResult;
        mergeSortedCoroutine.second = dataResult2;
        return mergeSortedCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        DataResult dataResult = this.first;
        DataResult dataResult2 = this.second;
        // The list starts as whatever e_2.p returns for the resume value; both results are
        // appended to it.
        ArrayList list = com.mbridge.msdk.advanced.manager.e_2.p(obj);
        if (dataResult instanceof DataResult.Success) {
            list.addAll((Collection) ((DataResult.Success) dataResult).getValue());
        } else if (!(dataResult instanceof DataResult.Error)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        if (dataResult2 instanceof DataResult.Success) {
            list.addAll((Collection) ((DataResult.Success) dataResult2).getValue());
        } else if (!(dataResult2 instanceof DataResult.Error)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // Sorting happens after both appends, so items from the two sources interleave in
        // TimeComparator order rather than staying grouped by source.
        list.sort(new TimeComparator());
        return list;
    }

    public MergeSortedCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
