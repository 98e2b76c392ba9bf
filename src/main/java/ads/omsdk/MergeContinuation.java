/*
 * Keeps FetchSource.merge's suspended state. label marks where merge resumes, and key, mutex,
 * source, value, list and items hold its saved locals. invokeSuspend stores the resumed result,
 * flags label and calls merge again with this continuation.
 */
package ads.omsdk;

import java.util.Collection;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MergeContinuation extends ContinuationImpl {
    public final FetchSource owner;
    public int label;
    public Object key;
    public Object mutex;
    public FetchSource source;
    public Object value;
    public Object result;
    public List list;
    public Collection items;

    public MergeContinuation(FetchSource fetchSource, ContinuationImpl continuation2) {
        super(continuation2);
        this.owner = fetchSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.merge(null, null, this);
    }
}
